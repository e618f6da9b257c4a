/*
 * Abstract int pair whose factory of passes both ints to AutoValue_PassiveModeTimeout and returns
 * that instance.
 */
package com.fenrolor.leaf.model;

public abstract class StepAlertRange {
    public static StepAlertRange of(int first, int second){
        return new AutoValue_PassiveModeTimeout(first, second);
    }

    public abstract int getFirst();

    public abstract int getSecond();
}
