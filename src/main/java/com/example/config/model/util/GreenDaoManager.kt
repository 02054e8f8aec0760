/*
 * Keeps one process-wide instance whose greenDAO session is built on the first getmDaoSession
 * call, from a writable database opened with the application context held by ActivityStackManager.
 * Later calls reuse that same session.
 */
package com.example.config.model.util

import com.example.config.ActivityStackManager
import com.example.config.model.DaoSession
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.DatabaseOpenHelper

/**
 * Opens the app's local database once, on first use, and hands out its greenDAO session.
 */
class GreenDaoManager private constructor() {

    /**
     * The lazy delegate is synchronized by default, so two threads asking at once still open the
     * helper only once.
     */
    private val mDaoSession: DaoSession by lazy {
        val helper = object : DatabaseOpenHelper(ActivityStackManager.appContext, DB_NAME, DB_VERSION) {
            override fun onCreate(db: Database) {
                DaoSession.createAllTables(db)
            }

            override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
                DaoSession.createAllTables(db)
            }
        }
        DaoSession(helper.writableDb)
    }

    fun getmDaoSession(): DaoSession = mDaoSession

    companion object {
        private const val DB_NAME = "sweetdate.db"
        private const val DB_VERSION = 1

        private val instance = GreenDaoManager()

        @JvmStatic
        fun getInstance(): GreenDaoManager = instance
    }
}
