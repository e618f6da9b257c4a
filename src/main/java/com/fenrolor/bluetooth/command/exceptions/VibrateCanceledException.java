package com.fenrolor.bluetooth.command.exceptions;

import com.fenrolor.leaf.model.VibratePattern;

/**
 * The device reported the vibration as stopped instead of started.
 */
public class VibrateCanceledException extends RuntimeException {

    private final VibratePattern pattern;

    public VibrateCanceledException(VibratePattern pattern) {
        super("Vibration stopped: " + pattern);
        this.pattern = pattern;
    }

    public VibratePattern getPattern() {
        return pattern;
    }
}
