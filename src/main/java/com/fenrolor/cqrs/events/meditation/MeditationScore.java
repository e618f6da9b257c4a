/*
 * Mutable score of a meditation session: an integer duration, a quality value and the percentage
 * of missing values.
 */
package com.fenrolor.cqrs.events.meditation;

@lombok.Getter
@lombok.Setter
public class MeditationScore {
    private Integer duration;
    private Double quality;
    private Double percentageOfMissingValues;
}
