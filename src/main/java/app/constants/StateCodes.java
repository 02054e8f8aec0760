package app.constants;

// 状态代码 0–3。
public final class StateCodes {
    public static final StateCodes INSTANCE = new StateCodes();

    /**
     * Fields are declared out of numeric order. Each getter returns the value its name states,
     * from 0 through 3.
     */
    public static final int stateOne = 1;
    public static final int stateThree = 3;
    public static final int stateTwo = 2;
    public static final int stateZero = 0;

    private StateCodes() {
    }

    public final int getStateZero() {
        return stateZero;
    }

    public final int getStateOne() {
        return stateOne;
    }

    public final int getStateTwo() {
        return stateTwo;
    }

    public final int getStateThree() {
        return stateThree;
    }
}
