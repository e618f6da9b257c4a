/*
 * Pairs the overall stress factors with the list of per-factor items as one summary value. Both
 * parts are required and checked at construction. equals and hashCode compare them by value
 * against any StressSummary.
 */
package com.fenrolor.cacao.stress;

import com.fenrolor.cacao.stress.model.StressFactors;

import java.util.List;

final class StressItems extends StressCalculation.StressSummary {

    private final StressFactors.OverallFactors overall;
    private final List<StressCalculation.StressItem> items;

    /**
     * The list is stored as the reference given. Later changes the caller makes to it show through
     * items() and change what equals and hashCode see.
     */
    StressItems(StressFactors.OverallFactors overall, List<StressCalculation.StressItem> items) {
        if (overall == null) {
            throw new NullPointerException("Null overall");
        }
        this.overall = overall;
        if (items == null) {
            throw new NullPointerException("Null items");
        }
        this.items = items;
    }

    @Override
    public StressFactors.OverallFactors overall() {
        return overall;
    }

    @Override
    public List<StressCalculation.StressItem> items() {
        return items;
    }

    @Override
    public String toString() {
        return "StressItems{"
                + "overall=" + overall + ", "
                + "items=" + items
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StressCalculation.StressSummary) {
            StressCalculation.StressSummary that = (StressCalculation.StressSummary) o;
            return this.overall.equals(that.overall())
                    && this.items.equals(that.items());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and applies multiply-by-1000003-then-XOR for overall and then for items. The
        // list's hash depends on element order, so the same items in a different order give a
        // different summary hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= overall.hashCode();
        h$ *= 1000003;
        h$ ^= items.hashCode();
        return h$;
    }

}
