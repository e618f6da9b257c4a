package com.fenrolor.cacao.model;

/**
 * One row of a stats card: a label and its value, both as shown.
 */
public class Stats {

    private final CharSequence label;
    private final CharSequence value;

    public Stats(CharSequence label, CharSequence value) {
        this.label = label;
        this.value = value;
    }

    public CharSequence getLabel() {
        return label;
    }

    public CharSequence getValue() {
        return value;
    }
}
