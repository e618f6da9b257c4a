/*
 * Mutable holder, with Lombok getters and setters, for five score values: daysCount is an Integer
 * and the other four are BigDecimal.
 */
package com.fenrolor.cqrs.events.heart_rate;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class HeartRateAggregateItemScore {

    private BigDecimal cardiacCoherence;
    private Integer daysCount;
    private BigDecimal readiness;
    private BigDecimal respiratoryRate;
    private BigDecimal restingBpm;

}
