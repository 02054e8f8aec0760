/*
 * Maps CallHistory objects to the CALL_HISTORY table for greenDAO. createTable declares seven
 * columns in the same order as Properties. bindValues fills statement slots 1 to 7, and readEntity
 * reads the cursor from offset to offset + 6, so all three must change together. The autoincrement
 * _id is written back into the entity after insert. CREATE_TIME is the only column declared NOT
 * NULL.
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
 * DAO for the CALL_HISTORY table (CallHistory rows).
 */
public class CallHistoryDao extends AbstractDao<CallHistory, Long> {

    public static final String TABLENAME = "CALL_HISTORY";

    /** The table's columns, as greenDAO reads them for queries. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Udid = new Property(1, String.class, "udid", false, "UDID");
        public static final Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public static final Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public static final Property Type = new Property(4, String.class, "type", false, "TYPE");
        public static final Property Duration = new Property(5, String.class, "duration", false, "DURATION");
        /**
         * Declared as long.class to match the primitive field and the NOT NULL column.
         */
        public static final Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
    }

    public CallHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement when the table already exists.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CALL_HISTORY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"UDID\" TEXT,"
                + "\"NICKNAME\" TEXT,"
                + "\"AVATAR\" TEXT,"
                + "\"TYPE\" TEXT,"
                + "\"DURATION\" TEXT,"
                + "\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    @Override
    protected CallHistory readEntity(Cursor cursor, int offset) {
        CallHistory entity = new CallHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits at offset. A NULL _id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, CallHistory entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUdid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No null check here: the column is NOT NULL, and the primitive field could not hold null
        // anyway.
        entity.setCreateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CallHistory entity) {
        // Clears leftover values from the previous row, so that each skipped null field below is
        // written as NULL.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getUdid() != null) {
            stmt.bindString(2, entity.getUdid());
        }
        if (entity.getNickname() != null) {
            stmt.bindString(3, entity.getNickname());
        }
        if (entity.getAvatar() != null) {
            stmt.bindString(4, entity.getAvatar());
        }
        if (entity.getType() != null) {
            stmt.bindString(5, entity.getType());
        }
        if (entity.getDuration() != null) {
            stmt.bindString(6, entity.getDuration());
        }
        // Bound unconditionally because the column is NOT NULL. An entity that never set a time
        // stores 0.
        stmt.bindLong(7, entity.getCreateTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CallHistory entity) {
        // Wraps the platform statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(CallHistory entity, long rowId) {
        // Puts the autoincrement id into the entity, so a later update or delete of the same
        // object targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CallHistory entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(CallHistory entity) {
        // An entity with a null id is treated as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
