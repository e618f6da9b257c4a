/*
 * Concrete FinishFlowKey that holds a success flag and compares by that flag.
 */
package com.fenrolor.cacao.onboarding;

final class FinishFlowKeyImpl extends OnBoardingFlowActivity.FinishFlowKey {
    private final boolean success;

    FinishFlowKeyImpl(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any FinishFlowKey by its isSuccess value alone, so two keys with the
        // same flag are equal.
        if (o instanceof OnBoardingFlowActivity.FinishFlowKey) {
            OnBoardingFlowActivity.FinishFlowKey that = (OnBoardingFlowActivity.FinishFlowKey) o;
            return (this.success == that.isSuccess());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        // The hash depends only on success, which keeps it consistent with equals.
        h ^= (success ? 1231 : 1237);
        return h;
    }

    @Override
    public String toString() {
        return "FinishFlowKey{"
                + "success=" + success
                + "}";
    }
}
