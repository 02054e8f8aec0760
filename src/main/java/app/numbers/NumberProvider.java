/*
 * Supplies one int value through getNumber.
 */
package app.numbers;

public interface NumberProvider {
    int getNumber();
}
