/*
 * Builds absolute directory paths under one root chosen at startup and creates them on demand.
 * initRootPath must run before getDirPath, because getDirPath concatenates the stored rootPath
 * directly.
 */
package com.example.config

import android.content.Context
import android.text.TextUtils
import java.io.File

/**
 * 目录工具，管理应用持久化存储的根路径及子目录
 */
object DirsUtils {
    private const val TAG = "DirsUtils"

    /** 存储根路径 */
    private var rootPath: String? = null

    /**
     * 根据目录标识获取对应路径（自动创建）
     *
     * @param id 目录标识（PIC/VIDEO/CHOSEN_MEDIA/GIFMP4 或自定义名）
     * @return 完整绝对路径
     */
    fun getDirPath(id: String): String {
        // Unknown ids become a subdirectory of the same name, while the four known ids map to
        // lowercase names; for example, root "/data/files/" with "PIC" gives "/data/files/pic/".
        var dirPath: String = rootPath + id + File.separator
        when (id) {
            "PIC" -> {
                dirPath = rootPath + "pic" + File.separator
            }
            "VIDEO" -> {
                dirPath = rootPath + "video" + File.separator
            }
            "CHOSEN_MEDIA" -> {
                dirPath = rootPath + "chosen_media" + File.separator
            }
            "GIFMP4" -> {
                dirPath = rootPath + "gifmp4" + File.separator
            }
        }

        if (!TextUtils.isEmpty(dirPath) && !dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator
        }

        val dir = File(dirPath)
        if (!dir.exists()) {
            try {
                // The mkdirs result is ignored, so the path is returned even when creation fails.
                dir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return dirPath
    }

    /**
     * 初始化根路径，优先使用外部文件目录，不可用时回退到内部缓存
     */
    fun initRootPath(context: Context) {
        var filesDir = context.getExternalFilesDir(null)
        if (filesDir == null) {
            filesDir = context.cacheDir
        }
        val path = filesDir?.absolutePath
        // The trailing separator lets getDirPath append an id with no joining character.
        rootPath = path + File.separator
        DebugLog.info(TAG, "rootPath $rootPath")
    }
}
