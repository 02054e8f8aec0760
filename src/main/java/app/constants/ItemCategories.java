/*
 * Groups item category strings and offers them several ways: static or instance getters on the
 * class, public static copies of three categories, and a nested Values object stored in instance.
 * Most Values methods forward to the matching static getter, so
 * ItemCategories.instance.getCpCategory() and ItemCategories.getCpCategory() return the same
 * field. INSTANCE is the ItemCategories object that carries the instance getters, such as
 * getNormalCategory, while instance is a separate Values object.
 */
package app.constants;

// 分类
public final class ItemCategories {

    public static final ItemCategories INSTANCE = new ItemCategories();

    // 普通分类
    private static final String NORMAL_CATEGORY = "normal";

    // lucky分类
    private static final String LUCKY_CATEGORY = "lucky";

    // vip分类
    private static final String VIP_CATEGORY = "vip";

    // 关注分类
    private static final String FOLLOW_CATEGORY = "follow";

    // 全球分类
    private static final String GLOBAL_CATEGORY = "global";

    // 贴纸分类
    private static final String STICKER_CATEGORY = "sticker";

    // new lucky 分类
    private static final String NEW_LUCKY_CATEGORY = "newLucky";

    // 免费券分类
    private static final String FREE_TICKET_CATEGORY = "freeTicket";

    // 1 coin 分类
    private static final String ONE_COIN_CATEGORY = "oneCoin";

    // guard 分类
    private static final String GUARD_CATEGORY = "guard";

    // cp 分类
    private static final String CP_CATEGORY = "cp";

    private ItemCategories() {
    }

    public static String getCpCategory() {
        return CP_CATEGORY;
    }

    public final String getFollowCategory() {
        return FOLLOW_CATEGORY;
    }

    public final String getFreeTicketCategory() {
        return FREE_TICKET_CATEGORY;
    }

    public static String getGlobalCategory() {
        return GLOBAL_CATEGORY;
    }

    public static String getGuardCategory() {
        return GUARD_CATEGORY;
    }

    public static String getLuckyCategory() {
        return LUCKY_CATEGORY;
    }

    public static String getNewLuckyCategory() {
        return NEW_LUCKY_CATEGORY;
    }

    public final String getNormalCategory() {
        return NORMAL_CATEGORY;
    }

    public final String getOneCoinCategory() {
        return ONE_COIN_CATEGORY;
    }

    public static String getStickerCategory() {
        return STICKER_CATEGORY;
    }

    public static String getVipCategory() {
        return VIP_CATEGORY;
    }

    /**
     * A Values object, not an ItemCategories. It exposes only its seven getters, so the follow,
     * free ticket, normal and VIP categories cannot be reached through it.
     */
    public static final Values instance = new Values();

    /**
     * These three fields copy private final literals, so cpCategory, luckyCategory and
     * newLuckyCategory are compile-time constants usable as switch case labels.
     */
    public static final String cpCategory = CP_CATEGORY;

    public static final String luckyCategory = LUCKY_CATEGORY;

    public static final String newLuckyCategory = NEW_LUCKY_CATEGORY;

    /**
     * What callers reach through {@code instance}.
     */
    public static final class Values {
        /**
         * Private, but still callable from ItemCategories itself, which creates the one shared
         * instance.
         */
        private Values() {
        }

        public final String getCpCategory() {
            return ItemCategories.getCpCategory();
        }

        public final String getGlobalCategory() {
            return ItemCategories.getGlobalCategory();
        }

        public final String getGuardCategory() {
            return ItemCategories.getGuardCategory();
        }

        public final String getLuckyCategory() {
            return ItemCategories.getLuckyCategory();
        }

        public final String getNewLuckyCategory() {
            return ItemCategories.getNewLuckyCategory();
        }

        /**
         * Reads the outer private ONE_COIN_CATEGORY directly, which a nested class may do. The
         * outer getOneCoinCategory is an instance method, so there is no static form to forward
         * to.
         */
        public final String getOneCoinCategory() {
            return ONE_COIN_CATEGORY;
        }

        public final String getStickerCategory() {
            return ItemCategories.getStickerCategory();
        }
    }
}
