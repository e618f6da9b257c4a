/*
 * Views implement this to claim back presses; returning true marks the press handled.
 */
package app.flow;

public interface BackPressListener {
    boolean onBackPressed();
}
