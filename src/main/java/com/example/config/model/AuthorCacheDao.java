/*
 * Maps AuthorCache objects to the AUTHOR_CACHE table for greenDAO. createTable builds the table,
 * bindValues writes an entity into a statement and readEntity turns a cursor row back into an
 * entity. Column positions are shared by Properties, createTable, bindValues (slots from 1) and
 * readEntity (from offset), so a column change must be made in all four at once. The key is the
 * autoincrement _id, which is copied back into the entity after insert.
 */
package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the AUTHOR_CACHE table (AuthorCache rows).
 */
public class AuthorCacheDao extends AbstractDao<AuthorCache, Long> {

    public static final String TABLENAME = "AUTHOR_CACHE";

    /** The table's columns, as greenDAO reads them for queries. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AuthorId = new Property(1, String.class, "authorId", false, "AUTHOR_ID");
    }

    public AuthorCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"AUTHOR_CACHE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"AUTHOR_ID\" TEXT);");
    }

    @Override
    protected AuthorCache readEntity(Cursor cursor, int offset) {
        AuthorCache entity = new AuthorCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row. A NULL _id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, AuthorCache entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AuthorCache entity) {
        // Clearing first leaves each null field as SQL NULL, because null fields are skipped below
        // rather than bound.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getAuthorId() != null) {
            stmt.bindString(2, entity.getAuthorId());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AuthorCache entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(AuthorCache entity, long rowId) {
        // Copies the generated row id into the entity so that later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AuthorCache entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(AuthorCache entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
