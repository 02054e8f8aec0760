package l1

import android.content.Context

/**
 * Directories for files the app makes before an upload (transcoded images and videos, covers).
 */
object StoragePaths {

    /** The app's private cache directory. */
    @JvmStatic
    fun cacheDir(context: Context): String = context.cacheDir.absolutePath

    /** The external cache directory when [external] is set and there is one, else [cacheDir]. */
    @JvmStatic
    fun cacheDirOf(context: Context, external: Boolean): String {
        val dir = if (external) context.externalCacheDir ?: context.cacheDir else context.cacheDir
        return dir.absolutePath
    }
}
