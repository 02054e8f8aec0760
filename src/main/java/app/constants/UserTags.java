package app.constants;

// 用户标签
public final class UserTags {

    /**
     * User tag strings. Only "New" is capitalized. "girl" equals the girl word in GenderWords, and
     * "follow" equals the follow values in ItemCategories and LiveMessageTypes.
     */
    public static final UserTags INSTANCE = new UserTags();

    // 新人
    private static final String NEW_TAG = "New";

    // 女性
    private static final String GIRL_TAG = "girl";

    // 用户
    private static final String USER_TAG = "user";

    // 推荐
    private static final String RECOMMEND_TAG = "recommend";

    // 关注
    private static final String FOLLOW_TAG = "follow";

    private UserTags() {
    }

    public final String getNewTag() {
        return NEW_TAG;
    }

    public final String getFollowTag() {
        return FOLLOW_TAG;
    }

    public final String getGirlTag() {
        return GIRL_TAG;
    }

    public final String getRecommendTag() {
        return RECOMMEND_TAG;
    }

    public final String getUserTag() {
        return USER_TAG;
    }
}
