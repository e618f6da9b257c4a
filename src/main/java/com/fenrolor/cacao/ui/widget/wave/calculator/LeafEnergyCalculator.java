package com.fenrolor.cacao.ui.widget.wave.calculator;

import com.google.auto.value.AutoValue;

import java.util.LinkedList;
import java.util.List;

/**
 * Calculates an energy level from the most recent energy points.
 */
public class LeafEnergyCalculator {

    /**
     * Possible energy levels.
     */
    public enum EnergyType {
        LOW,
        MEDIUM,
        HIGH
    }

    /**
     * Energy point container with three axis values.
     */
    @AutoValue
    public abstract static class EnergyPoint {
        /**
         * Creates energy point value object.
         */
        public static EnergyPoint create(final short valueX, final short valueY, final short valueZ) {
            return new EnergyPointValue(valueX, valueY, valueZ);
        }

        /**
         * Gets valueX parameter.
         */
        public abstract short valueX();

        /**
         * Gets valueY parameter.
         */
        public abstract short valueY();

        /**
         * Gets valueZ parameter.
         */
        public abstract short valueZ();
    }

    private EnergyType currentType = EnergyType.LOW;
    private long lastChangeTime = 0;
    private List<EnergyPoint> recentPoints = new LinkedList<>();

    /**
     * Updates the energy level from the squared values of the last 20 points. Returns the new level when it differs from the
     * current one and at least five seconds passed since the last change, otherwise LOW.
     */
    public EnergyType updateEnergy(final EnergyPoint point) {
        // The newest point goes first. Dropping index 20 keeps at most 20 points, so until 20 have
        // arrived the sum covers fewer points and runs lower.
        recentPoints.add(0, point);
        if (recentPoints.size() == 21) {
            recentPoints.remove(20);
        }
        long sum = 0;
        for (EnergyPoint energyPoint : recentPoints) {
            // A short squared is at most 32768² ≈ 1.07e9 per axis, so 20 points sum to under
            // 6.5e10, well inside a long.
            sum += Math.pow(energyPoint.valueX(), 2) +
                    Math.pow(energyPoint.valueY(), 2) +
                    Math.pow(energyPoint.valueZ(), 2);
        }
        EnergyType newType = EnergyType.LOW;
        // With 20 points at 5200 on every axis the sum is 20 × 3 × 27,040,000 = 1,622,400,000,
        // which is MEDIUM. At 5000 the sum is 1,500,000,000, which is LOW.
        if (sum >= 1580000000) {
            if (sum <= 1900000000) {
                newType = EnergyType.MEDIUM;
            } else if (sum > 1900000000) {
                newType = EnergyType.HIGH;
            }
        }
        EnergyType result = newType;
        long tnow = System.currentTimeMillis();
        // lastChangeTime starts at 0, so the first change passes the five-second check. A change
        // to LOW also returns LOW, so callers cannot tell it apart from no change.
        if ((currentType.equals(newType)) || tnow - lastChangeTime < 5000) {
            result = EnergyType.LOW;
        } else {
            lastChangeTime = tnow;
            currentType = newType;
        }
        return result;
    }
}
