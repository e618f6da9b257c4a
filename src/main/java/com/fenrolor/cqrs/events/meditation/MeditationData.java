/*
 * Mutable holder for one meditation session: start and end values, an exercise reference, its
 * score and a flavour number.
 */
package com.fenrolor.cqrs.events.meditation;

@lombok.Getter
@lombok.Setter
public class MeditationData {
    private Long start;
    private Long end;
    private String exerciseRef;
    private MeditationScore score;
    private Integer flavour;
}
