package com.fenrolor.cacao.fertility.pregnancy.model;

/**
 * A rejected period or pregnancy, with the FertilityValidator code that tells why.
 */
public class FertilityValidationError extends RuntimeException {
    private final int errorType;

    public FertilityValidationError(int errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
