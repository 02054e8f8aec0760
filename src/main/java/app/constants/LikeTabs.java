/*
 * Keeps page identifiers for the like and call history tabs. getLikeMePage is static, and the
 * others need INSTANCE.
 */
package app.constants;

public final class LikeTabs {

    public static final LikeTabs INSTANCE = new LikeTabs();

    // 我喜欢的页面标识
    private static final String I_LIKE_PAGE = "ILikePage";

    // 喜欢我的页面标识
    private static final String LIKE_ME_PAGE = "LikeMePage";

    // 通话记录页面标识
    private static final String CALL_HISTORY_PAGE = "CallHistory";

    private LikeTabs() {
    }

    /**
     * Returns "CallHistory", without the Page suffix that the two like-page values carry.
     */
    public final String getCallHistoryPage() {
        return CALL_HISTORY_PAGE;
    }

    public final String getILikePage() {
        return I_LIKE_PAGE;
    }

    public static String getLikeMePage() {
        return LIKE_ME_PAGE;
    }
}
