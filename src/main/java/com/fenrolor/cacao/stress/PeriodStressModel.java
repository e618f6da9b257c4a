/*
 * Holds one snapshot of pregnancy, current cycle, next period and fertility state for the stress
 * feature. Each abstract FertilitySnapshot accessor returns the value that was passed to the
 * constructor. The first three values may be null. fertilityState is checked at construction, so
 * equals and hashCode can use it without a null guard. Equality and hashing go by value over the
 * four accessors, so any FertilitySnapshot whose parts are equal compares equal to this one.
 */
package com.fenrolor.cacao.stress;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.Period;

import app.cycle2.MenstrualCycle;
import app.pregnancy.Pregnancy2;

final class PeriodStressModel extends UserStressService.FertilitySnapshot {

    private final Pregnancy2 pregnancy;
    private final MenstrualCycle currentCycle;
    private final Period nextPeriod;
    private final FertilityModel.State fertilityState;

    PeriodStressModel(@Nullable Pregnancy2 pregnancy,
                      @Nullable MenstrualCycle currentCycle,
                      @Nullable Period nextPeriod,
                      FertilityModel.State fertilityState) {
        this.pregnancy = pregnancy;
        this.currentCycle = currentCycle;
        this.nextPeriod = nextPeriod;
        // Failing here makes a missing fertility state show up at creation, instead of as a later
        // NullPointerException inside equals or hashCode.
        if (fertilityState == null) {
            throw new NullPointerException("Null fertilityState");
        }
        this.fertilityState = fertilityState;
    }

    @Nullable
    @Override
    public Pregnancy2 pregnancy() {
        return pregnancy;
    }

    @Nullable
    @Override
    public MenstrualCycle currentCycle() {
        return currentCycle;
    }

    @Nullable
    @Override
    public Period nextPeriod() {
        return nextPeriod;
    }

    @Override
    public FertilityModel.State fertilityState() {
        return fertilityState;
    }

    @Override
    public String toString() {
        return "PeriodStressModel{"
                + "pregnancy=" + pregnancy + ", "
                + "currentCycle=" + currentCycle + ", "
                + "nextPeriod=" + nextPeriod + ", "
                + "fertilityState=" + fertilityState
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any FertilitySnapshot, not only this class, and reads the other object through
        // its accessors. A nullable part matches only when both sides are null.
        if (o instanceof UserStressService.FertilitySnapshot) {
            UserStressService.FertilitySnapshot that = (UserStressService.FertilitySnapshot) o;
            return (this.pregnancy == null ? that.pregnancy() == null : this.pregnancy.equals(that.pregnancy()))
                    && (this.currentCycle == null ? that.currentCycle() == null : this.currentCycle.equals(that.currentCycle()))
                    && (this.nextPeriod == null ? that.nextPeriod() == null : this.nextPeriod.equals(that.nextPeriod()))
                    && this.fertilityState.equals(that.fertilityState());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and then XORs in each part, in field order, with null counting as
        // 0. For example, a null pregnancy leaves h$ at 1 * 1000003 = 1000003 after the first
        // step. It must cover the same parts as equals so that equal snapshots hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (pregnancy == null) ? 0 : pregnancy.hashCode();
        h$ *= 1000003;
        h$ ^= (currentCycle == null) ? 0 : currentCycle.hashCode();
        h$ *= 1000003;
        h$ ^= (nextPeriod == null) ? 0 : nextPeriod.hashCode();
        h$ *= 1000003;
        h$ ^= fertilityState.hashCode();
        return h$;
    }

}
