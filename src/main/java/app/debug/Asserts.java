/*
 * Static checks that, when a condition is false, log the failure through Logger.wtf along with a
 * new exception for its stack trace. Nothing is thrown, so execution continues after a failed
 * check.
 */
package app.debug;

/**
 * 断言辅助工具类
 */
public abstract class Asserts {

    public static void assertNotNull(Object target) {
        assertTrueWithMessage(target != null, null);
    }

    public static void reportAssertionFailure(String message) {
        String extra = message;
        // assertNotNull and assertTrue pass null, so when they fail the log shows "invoke trace".
        if (extra == null) {
            extra = "invoke trace";
        }
        Logger.wtf("ASSERTION-FAILED", extra, new Exception(extra));
    }

    /** 断言条件为 true，否则记录断言失败日志。*/
    public static void assertTrue(boolean value) {
        assertTrueWithMessage(value, null);
    }

    /** 断言条件为 true，否则带消息记录断言失败日志。*/
    public static void assertTrueWithMessage(boolean value, String message) {
        if (!value) {
            reportAssertionFailure(message);
        }
    }
}
