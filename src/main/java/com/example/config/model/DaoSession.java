/*
 * Builds one greenDAO DAO for each of three entity tables over one shared Database and registers
 * each under its entity class, so the session's generic calls reach the matching DAO.
 */
package com.example.config.model;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The app's greenDAO session: one DAO per table of the local database.
 */
public class DaoSession extends AbstractDaoSession {
    private final AuthorCacheDao authorCacheDao;
    private final ChatItemDao chatItemDao;
    private final CallHistoryDao callHistoryDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig authorCacheConfig = new DaoConfig(db, AuthorCacheDao.class);
        // IdentityScopeType.None turns off greenDAO's per-key entity cache for this DAO, so each
        // load builds a new object and two loads of one row are not the same instance.
        authorCacheConfig.initIdentityScope(IdentityScopeType.None);
        DaoConfig chatItemConfig = new DaoConfig(db, ChatItemDao.class);
        chatItemConfig.initIdentityScope(IdentityScopeType.None);
        DaoConfig callHistoryConfig = new DaoConfig(db, CallHistoryDao.class);
        callHistoryConfig.initIdentityScope(IdentityScopeType.None);
        authorCacheDao = new AuthorCacheDao(authorCacheConfig, this);
        chatItemDao = new ChatItemDao(chatItemConfig, this);
        callHistoryDao = new CallHistoryDao(callHistoryConfig, this);
        // Each registration maps an entity class to its DAO; the session's generic insert, update
        // or delete calls find the DAO through this mapping.
        registerDao(AuthorCache.class, authorCacheDao);
        registerDao(ChatItem.class, chatItemDao);
        registerDao(CallHistory.class, callHistoryDao);
    }

    /** Creates the tables that do not exist yet. */
    public static void createAllTables(Database db) {
        AuthorCacheDao.createTable(db, true);
        ChatItemDao.createTable(db, true);
        CallHistoryDao.createTable(db, true);
    }

    public AuthorCacheDao getAuthorCacheDao() {
        return authorCacheDao;
    }

    public ChatItemDao getChatItemDao() {
        return chatItemDao;
    }

    public CallHistoryDao getCallHistoryDao() {
        return callHistoryDao;
    }
}
