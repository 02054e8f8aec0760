package com.example.config.model

import com.example.config.model.util.GreenDaoManager

/**
 * Writes the call history: one row per call with a girl, removed again when she is reported.
 */
object CallHistoryDaoUtils {

    private val dao: CallHistoryDao
        get() = GreenDaoManager.getInstance().getmDaoSession().callHistoryDao

    /** Records a call with the girl: its kind (a CallTypeLabels value) and its length in seconds. */
    fun insertDaoUtils(girl: Girl, type: String, duration: String = "") {
        val history = CallHistory()
        history.udid = if (girl.udid.isNullOrEmpty()) girl.authorId else girl.udid
        history.nickname = girl.nickname
        history.avatar = if (girl.avatar.isNullOrEmpty()) girl.avatarList?.firstOrNull()?.url else girl.avatar
        history.type = type
        history.duration = duration
        history.createTime = System.currentTimeMillis()
        dao.insert(history)
    }

    /** Every call kept, the latest first. */
    fun historyList(): List<CallHistory> =
        dao.queryBuilder().orderDesc(CallHistoryDao.Properties.CreateTime).list()

    /** Removes every call with the girl of this udid. */
    fun deleteDaoUtils(udid: String) {
        dao.queryBuilder()
            .where(CallHistoryDao.Properties.Udid.eq(udid))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }
}
