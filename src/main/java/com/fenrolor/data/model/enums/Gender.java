package com.fenrolor.data.model.enums;

/**
 * Gender of a user profile; app.energy.ExpenditureCalculator picks its coefficients by it.
 */
public enum Gender {
    MALE,
    FEMALE
}
