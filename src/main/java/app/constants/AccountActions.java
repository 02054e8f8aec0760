/*
 * Defines the account action strings. Callers reach them as
 * AccountActions.INSTANCE.getSignupAction(), because the getter is an instance method and the
 * constructor is private.
 */
package app.constants;

// 账户操作标识
public final class AccountActions {

    public static final AccountActions INSTANCE = new AccountActions();

    // 注册账号
    private static final String SIGNUP_ACTION = "signup";

    // 重置密码
    private static final String RESET_PASSWORD_ACTION = "resetPassword";

    private AccountActions() {
    }

    public final String getSignupAction() {
        return SIGNUP_ACTION;
    }
}
