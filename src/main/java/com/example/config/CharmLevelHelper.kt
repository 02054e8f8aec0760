package com.example.config

/**
 * Pictures of charm and wealth levels: level 0 is not reached yet, any higher level is.
 */
object CharmLevelHelper {
    fun getLevelBg(level: Int): Int = R.drawable.bg_level

    fun getLevelIcon(level: Int): Int = if (level > 0) R.drawable.icon_level_reached else R.drawable.icon_level_unreached

    fun getLevelIconRes(level: Int): Int = getLevelIcon(level)
}
