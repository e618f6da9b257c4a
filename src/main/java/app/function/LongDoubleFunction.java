/*
 * Function that takes a long and a double and returns a T.
 */
package app.function;

public interface LongDoubleFunction<T> {
    T apply(long num1, double num2);
}
