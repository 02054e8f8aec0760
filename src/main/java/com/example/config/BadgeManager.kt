package com.example.config

/**
 * Badges (medals) of girls and users: the icon and name of a badge type. Badges the backend
 * describes carry their own icon url; the others use the built-in medal icon.
 */
object BadgeManager {
    /** A badge the backend describes. */
    class Badge(val type: String, val iconUrl: String?)

    private val serverBadges = HashMap<String, Badge>()

    fun findBadge(badgeType: String): Badge? = serverBadges[badgeType]

    fun medalRes(badgeType: String): Int = R.drawable.icon_level_reached

    fun userMedalRes(badgeType: String): Int = R.drawable.icon_level_reached

    fun badgeIcon(badgeType: String): Int = medalRes(badgeType)

    fun badgeName(badgeType: String): String = badgeType.replaceFirstChar { it.uppercase() }
}
