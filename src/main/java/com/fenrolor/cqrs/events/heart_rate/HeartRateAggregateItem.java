/*
 * Mutable value holder, with Lombok getters and setters, for an average, a count, a maximum and a
 * minimum.
 */
package com.fenrolor.cqrs.events.heart_rate;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class HeartRateAggregateItem {

    private BigDecimal average;
    private Integer count;
    private BigDecimal max;
    private BigDecimal min;

}
