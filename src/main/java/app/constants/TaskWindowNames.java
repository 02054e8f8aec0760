/*
 * Names task windows, each available as an instance getter on INSTANCE and as a public static
 * copy.
 */
package app.constants;

// 任务窗口key
public final class TaskWindowNames {

    public static final TaskWindowNames INSTANCE = new TaskWindowNames();

    // 新人任务
    private static final String NEWCOMER_TASK_NAME = "newcomerTask";

    // 问答窗口
    private static final String QUIZ_NAME = "Quiz";

    // lucky礼物窗口
    private static final String LUCKY_GIFT_WINDOW_NAME = "luckyGiftWindow";


    private TaskWindowNames() {
    }

    public final String getLuckyGiftWindowName() {
        return LUCKY_GIFT_WINDOW_NAME;
    }

    public final String getNewcomerTaskName() {
        return NEWCOMER_TASK_NAME;
    }

    /**
     * "Quiz" is the only capitalized value in this class.
     */
    public final String getQuizName() {
        return QUIZ_NAME;
    }

    /**
     * These three fields copy private final literals, so they are compile-time constants usable as
     * switch case labels.
     */
    public static final String luckyGiftWindowName = LUCKY_GIFT_WINDOW_NAME;

    public static final String newcomerTaskName = NEWCOMER_TASK_NAME;

    public static final String quizName = QUIZ_NAME;
}
