/*
 * Single callback invoked when an operation times out.
 */
package billing;

public interface Callback2 {
    void onTimeout();
}
