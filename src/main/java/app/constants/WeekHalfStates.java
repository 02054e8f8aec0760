/*
 * Holds week-half state strings. getFirstWeekHalfState is static, while getNormalState needs
 * INSTANCE.
 */
package app.constants;

public final class WeekHalfStates {

    public static final WeekHalfStates INSTANCE = new WeekHalfStates();

    private static final String FIRST_WEEK_HALF_STATE = "firstWeekHalf";
    private static final String NORMAL_STATE = "normal";

    private WeekHalfStates() {
    }

    public static String getFirstWeekHalfState() {
        return FIRST_WEEK_HALF_STATE;
    }

    /**
     * "normal" is also used by DiscountTypes and ItemCategories.
     */
    public final String getNormalState() {
        return NORMAL_STATE;
    }
}
