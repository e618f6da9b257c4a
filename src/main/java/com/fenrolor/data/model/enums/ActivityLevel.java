package com.fenrolor.data.model.enums;

/**
 * How active the user is, as chosen in the tailored hydration goal; it picks the activity factor
 * of app.energy.ExpenditureCalculator.
 */
public enum ActivityLevel {
    LOW,
    MEDIUM,
    HIGH
}
