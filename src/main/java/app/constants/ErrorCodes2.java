/*
 * Holds the negative codes -1 and -2. The -1 value is also a public compile-time constant, so code
 * that names it directly has the value inlined when compiled.
 */
package app.constants;

/**
 * Negative code values.
 */
public final class ErrorCodes2 {
    private ErrorCodes2() {}

    public static final ErrorCodes2 instance = new ErrorCodes2();

    public static final int codeMinusOne = -1;
    private static final int codeMinusTwo = -2;

    public final int getCodeMinusOne() { return codeMinusOne; }

    public final int getCodeMinusTwo() { return codeMinusTwo; }

}
