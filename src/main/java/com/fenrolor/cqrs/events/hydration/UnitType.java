/*
 * Lists the units a hydration amount can be given in; each pairs a BigDecimal coefficient, one for
 * litre, with a short unit label.
 */
package com.fenrolor.cqrs.events.hydration;

import java.math.BigDecimal;

public enum UnitType {
    litre(BigDecimal.ONE, "l"),
    oz(new BigDecimal("0.0295735"), "oz");

    private final BigDecimal koef;
    private final String unit;

    private UnitType(BigDecimal koef, String unit) {
        this.koef = koef;
        this.unit = unit;
    }

    public BigDecimal getKoef() {
        return koef;
    }
    
    public String getUnit() {
        return unit;
    }
    
}
