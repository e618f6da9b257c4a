/*
 * Immutable EnergyPoint holding three short axis values, with value equality against any
 * EnergyPoint implementation.
 */
package com.fenrolor.cacao.ui.widget.wave.calculator;

final class EnergyPointValue extends LeafEnergyCalculator.EnergyPoint {
    private final short x;
    private final short y;
    private final short z;

    EnergyPointValue(
            final short x,
            final short y,
            final short z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public short valueX() {
        return x;
    }

    @Override
    public short valueY() {
        return y;
    }

    @Override
    public short valueZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LeafEnergyCalculator.EnergyPoint) {
            LeafEnergyCalculator.EnergyPoint that = (LeafEnergyCalculator.EnergyPoint) o;
            // Compares through the other object's accessors, so equality holds across different
            // EnergyPoint subclasses that carry the same three values.
            return this.x == that.valueX()
                    && this.y == that.valueY()
                    && this.z == that.valueZ();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Each short is sign-extended to int before the XOR. Multiplying by 1000003 between steps
        // makes axis order matter, so (1,2,3) and (3,2,1) usually hash differently.
        h ^= x;
        h *= 1000003;
        h ^= y;
        h *= 1000003;
        h ^= z;
        return h;
    }

    @Override
    public String toString() {
        return "EnergyPoint{"
                + "valueX=" + x + ", "
                + "valueY=" + y + ", "
                + "valueZ=" + z
                + "}";
    }

}
