/*
 * Keeps two comment group keys, read through INSTANCE because both getters are instance methods
 * and the constructor is private.
 */
package app.constants;

// 评论相关
public final class CommentVariants {

    public static final CommentVariants INSTANCE = new CommentVariants();

    // 评论分组1
    private static final String COMMENT_ONE_KEY = "commentOne";

    // 评论分组2
    private static final String COMMENT_TWO_KEY = "commentTwo";

    private CommentVariants() {
    }

    public final String getCommentOneKey() {
        return COMMENT_ONE_KEY;
    }

    public final String getCommentTwoKey() {
        return COMMENT_TWO_KEY;
    }
}
