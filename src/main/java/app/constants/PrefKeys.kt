/*
 * Holds string keys for stored values, grouped in nested objects, plus two volatile flags that the
 * setters write and isLogEnabled and isDebugMode read. Both flags start false, so both checks
 * answer false until a setter runs. SettingKeys gives the store key for each flag.
 */
package app.constants

/**
 * Keys of the app's key-value store, grouped by what they hold, plus the two debug switches
 * (read from the store once at start and kept here).
 */
object PrefKeys {

    @JvmField
    val instance: PrefKeys = this

    /**
     * Volatile so that a write by setPrimarySwitch on one thread is visible to isLogEnabled on any
     * other thread. Each access is a single read or write.
     */
    @Volatile
    private var primarySwitch = false

    @Volatile
    private var secondarySwitch = false

    /**
     * The primary switch turns the debug log on.
     */
    fun setPrimarySwitch(on: Boolean) {
        primarySwitch = on
    }

    /**
     * The secondary switch turns debug mode (debug toasts) on.
     */
    fun setSecondarySwitch(on: Boolean) {
        secondarySwitch = on
    }

    fun isLogEnabled(): Boolean = primarySwitch

    /**
     * Reads the secondary flag, so it stays false until setSecondarySwitch(true) has run.
     */
    fun isDebugMode(): Boolean = secondarySwitch

    const val AuthorLovePrivilegeExpiredRequest = "author_love_privilege_expired_request"
    const val chatCacheKey = "chat_cache"
    const val pcidSuffix = "_pcid"
    const val slotGameSelectedBetCoin = "slot_game_selected_bet_coin"

    fun getAgreeKey() = "agree_privacy"

    fun getInfoKey() = "info_filled"

    fun getPrivacyTipKey() = "privacy_tip_shown"

    fun getChatKey() = "chat_products"

    /**
     * Returns "chat_products_time", which differs from getChatKey's "chat_products" only by its
     * suffix.
     */
    fun chatProductsKey() = "chat_products_time"

    fun getPendingKey() = "home_pending"

    fun getSlotFreeToken() = "slot_free_token"

    fun getSlotFreeTimes() = "slot_free_times"

    fun groupChatGuideSpName() = "group_chat_guide"

    fun installReferrerChecked() = "install_referrer_checked"

    fun shortcutAddedKey() = "shortcut_added"

    fun getAdminStoreName() = "admin_store"

    fun getGirlGuideKey() = "girl_enter_guide_shown"

    fun getTabListKey() = "home_tab_list"

    fun hotGirlsTimeKey() = "hot_girls_time"

    fun payerMaxUrlKey() = "payer_max_url"

    fun showCountDown() = "show_count_down_time"

    object StringKeys {
        fun deviceIdKey() = "device_id"

        fun installReferrerKey() = "install_referrer"
    }

    object User {
        fun getGenderKey() = "user_gender"

        fun getAgeKey() = "user_age"

        fun getCityKey() = "user_city"

        fun getAvatarKey() = "user_avatar"

        fun getTokenKey() = "user_token"

        fun getUserTypeKey() = "user_type"

        /**
         * Unlike the other keys in User, this one lacks the "user_" prefix.
         */
        fun getLastOpenTimeKey() = "last_open_time"
    }

    object NewGirl {
        fun authorIdKey() = "new_girl_author_id"

        fun avatarListKey() = "new_girl_avatar_list"
    }

    object Popup {
        fun popupCountKey() = "buy_popup_count"
    }

    object Keys {
        fun rateKey() = "rate_us_done"

        fun guestCheckTimeKey() = "guest_name_check_time"
    }

    object SettingKeys {
        /**
         * Returns the same text as Flags.debugEnabled, so the primary switch's key and that flag
         * name cannot drift apart.
         */
        fun primarySwitchKey() = Flags.debugEnabled

        fun secondarySwitchKey() = "debug_mode"
    }

    object Flags {
        const val debugEnabled = "debug_log_enabled"

        fun getInfoCopied() = "info_copied"
    }

    object Values {
        const val copyInfo = "copy_info"

        fun getUserKey() = "user_info"
    }

    object Cache {
        fun questionListKey() = "report_question_list"
    }

    object Debug {
        fun testEnvKey() = "test_env"
    }

    object Startup {
        fun getStartKey() = "start_page"
    }

    object SkuKeys {
        fun getSkuKey() = "sku_expired_shown"
    }
}
