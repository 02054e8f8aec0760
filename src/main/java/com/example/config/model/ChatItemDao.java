/*
 * Maps ChatItem objects to the CHAT_ITEM table for greenDAO. The eleven columns appear in one
 * order in Properties, createTable, bindValues (slots 1 to 11) and readEntity (offset to offset +
 * 10), so a new column must go into all four at the same position. _id is an INTEGER PRIMARY KEY
 * without AUTOINCREMENT, so a message can be inserted with its own id. Without one, SQLite picks a
 * row id, which updateKeyAfterInsert copies into the entity. contentModel is not a column.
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
 * DAO for the CHAT_ITEM table: the chat messages kept on the device, keyed by the message id.
 */
public class ChatItemDao extends AbstractDao<ChatItem, Long> {

    public static final String TABLENAME = "CHAT_ITEM";

    /** The table's columns, as greenDAO reads them for queries. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DbAuthorId = new Property(1, String.class, "dbAuthorId", false, "DB_AUTHOR_ID");
        public static final Property ChatId = new Property(2, int.class, "chatId", false, "CHAT_ID");
        /**
         * The field is index but the column is MSG_INDEX, so queries must use this Property rather
         * than a column name written by hand.
         */
        public static final Property Index = new Property(3, int.class, "index", false, "MSG_INDEX");
        public static final Property FromId = new Property(4, String.class, "fromId", false, "FROM_ID");
        public static final Property MsgType = new Property(5, String.class, "msgType", false, "MSG_TYPE");
        public static final Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public static final Property TranslateStr = new Property(7, String.class, "translateStr", false, "TRANSLATE_STR");
        public static final Property SendTime = new Property(8, long.class, "sendTime", false, "SEND_TIME");
        public static final Property GameType = new Property(9, String.class, "gameType", false, "GAME_TYPE");
        /**
         * Integer.class, so a null count survives the round trip as a NULL column.
         */
        public static final Property AwardCoins = new Property(10, Integer.class, "awardCoins", false, "AWARD_COINS");
    }

    public ChatItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // No AUTOINCREMENT here, so SQLite may reuse the id of a deleted row with the highest id
        // when it assigns one.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHAT_ITEM\" ("
                + "\"_id\" INTEGER PRIMARY KEY,"
                + "\"DB_AUTHOR_ID\" TEXT,"
                + "\"CHAT_ID\" INTEGER NOT NULL,"
                + "\"MSG_INDEX\" INTEGER NOT NULL,"
                + "\"FROM_ID\" TEXT,"
                + "\"MSG_TYPE\" TEXT,"
                + "\"CONTENT\" TEXT,"
                + "\"TRANSLATE_STR\" TEXT,"
                + "\"SEND_TIME\" INTEGER NOT NULL,"
                + "\"GAME_TYPE\" TEXT,"
                + "\"AWARD_COINS\" INTEGER);");
    }

    @Override
    protected ChatItem readEntity(Cursor cursor, int offset) {
        ChatItem entity = new ChatItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits at offset. A NULL _id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, ChatItem entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDbAuthorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without null checks, like MSG_INDEX and SEND_TIME, because these columns are NOT
        // NULL and the fields are primitives.
        entity.setChatId(cursor.getInt(offset + 2));
        entity.setIndex(cursor.getInt(offset + 3));
        entity.setFromId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTranslateStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendTime(cursor.getLong(offset + 8));
        entity.setGameType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL column gives a null Integer, not 0.
        entity.setAwardCoins(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ChatItem entity) {
        // Clears bindings left from the previous entity, so that each null field skipped below is
        // stored as NULL.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getDbAuthorId() != null) {
            stmt.bindString(2, entity.getDbAuthorId());
        }
        // chatId and index are bound unconditionally: the fields are primitives and the columns
        // NOT NULL, so an unset value stores 0.
        stmt.bindLong(3, entity.getChatId());
        stmt.bindLong(4, entity.getIndex());
        if (entity.getFromId() != null) {
            stmt.bindString(5, entity.getFromId());
        }
        if (entity.getMsgType() != null) {
            stmt.bindString(6, entity.getMsgType());
        }
        if (entity.getContent() != null) {
            stmt.bindString(7, entity.getContent());
        }
        if (entity.getTranslateStr() != null) {
            stmt.bindString(8, entity.getTranslateStr());
        }
        // Always bound. An unset time stores 0.
        stmt.bindLong(9, entity.getSendTime());
        if (entity.getGameType() != null) {
            stmt.bindString(10, entity.getGameType());
        }
        if (entity.getAwardCoins() != null) {
            // The Integer widens to long for binding, and readEntity narrows it back with getInt.
            stmt.bindLong(11, entity.getAwardCoins());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(ChatItem entity, long rowId) {
        // For an item inserted with its own id, SQLite returns that same id as the row id, so the
        // entity keeps it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ChatItem entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(ChatItem entity) {
        // A message without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
