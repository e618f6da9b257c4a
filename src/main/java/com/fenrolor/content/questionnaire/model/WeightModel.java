/*
 * Holds a weight as an exact kilogram value together with a whole number and one tenth digit in
 * the chosen unit, kg or lbs. setValue derives valueInKg from the entered integers. The kilogram
 * constructor and setWeightMeasure go through setValueWithMeasure, which derives the integers from
 * valueInKg. Equality and hashing use only the kilogram value and the unit.
 */
package com.fenrolor.content.questionnaire.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class WeightModel implements Serializable {
    private BigDecimal valueInKg;
    private int wholeNumber;
    private int digitAfterDecimalPoint;
    private WeightMeasure weightMeasure;

    private void setValueWithMeasure(BigDecimal newValueInKg, WeightMeasure weightMeasure) {
        int newWholeNumber;
        int newDigitAfterDecimalPoint;
        switch (weightMeasure) {
            case kg:
                newWholeNumber = newValueInKg.intValue();
                // The tenth is truncated, not rounded: 65.78 gives 65, and 0.78 * 10 = 7.8 gives
                // 7.
                newDigitAfterDecimalPoint = newValueInKg.subtract(new BigDecimal(newWholeNumber)).multiply(BigDecimal.TEN).intValue();
                break;
            case lbs:
                // Pounds are kept to three decimals: 65.7 * 2.20462 = 144.843534 becomes 144.844.
                BigDecimal valueInLbs = newValueInKg.multiply(new BigDecimal("2.20462")).setScale(3, BigDecimal.ROUND_HALF_UP);
                // Rounding to one decimal before splitting lets 144.96 carry to 145.0 instead of
                // giving a tenth of 10; 144.844 rounds to 144.8, which splits into 144 and 8.
                newWholeNumber = valueInLbs.setScale(1, BigDecimal.ROUND_HALF_UP).intValue();
                newDigitAfterDecimalPoint = valueInLbs.setScale(1, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(newWholeNumber)).multiply(BigDecimal.TEN).intValue();
                break;
            default:
                throw new IllegalArgumentException(weightMeasure + " is not supported");
        }
        this.valueInKg = newValueInKg;
        this.wholeNumber = newWholeNumber;
        this.digitAfterDecimalPoint = newDigitAfterDecimalPoint;
        this.weightMeasure = weightMeasure;
    }

    public WeightModel(int wholeNumber, int digitAfterDecimalPoint, WeightMeasure weightMeasure){
        this.wholeNumber = wholeNumber;
        this.digitAfterDecimalPoint = digitAfterDecimalPoint;
        this.weightMeasure = weightMeasure;
        // weightMeasure must be set first because setValue switches on it to choose the
        // conversion.
        this.setValue(wholeNumber, digitAfterDecimalPoint);
    }

    public WeightModel(BigDecimal valueInKg, WeightMeasure weightMeasure){
        // Takes kilograms directly and derives the display integers from them for the given unit.
        setValueWithMeasure(valueInKg, weightMeasure);
    }

    public static WeightModel defaultModel()
    {
        // 145.0 lbs, which setValue stores as 65.77084 kg.
        return new WeightModel( 145, 0, WeightMeasure.lbs);
    }

    public enum WeightMeasure{
        lbs,
        kg;


        public String toString() {
            switch(this) {
                case lbs: return "lbs";
                case kg: return "kg";
                default: return "Unknown unit";
            }
        }
    }

    /**
     * BigDecimal.equals is scale-sensitive, so 65.7 and 65.70 kg are unequal; the display integers
     * are not compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            WeightModel that = (WeightModel)o;
            if (this.valueInKg != null) {
                if (!this.valueInKg.equals(that.valueInKg)) {
                    return false;
                }
            } else if (that.valueInKg != null) {
                return false;
            }

            return this.weightMeasure == that.weightMeasure;
        } else {
            return false;
        }
    }

    public int getDigitAfterDecimalPoint() {
        return this.digitAfterDecimalPoint;
    }

    public BigDecimal getValueInKg() {
        return this.valueInKg;
    }

    public WeightModel.WeightMeasure getWeightMeasure() {
        return this.weightMeasure;
    }

    /**
     * These codes match the ones setWeightMeasure accepts.
     */
    public int getWeightUnitInteger() {
        switch(this.weightMeasure) {
            case kg:
                return 1;
            case lbs:
                return 0;
            default:
                return -1;
        }
    }

    public int getWholeNumber() {
        return this.wholeNumber;
    }

    public int hashCode() {
        int result = this.valueInKg != null ? this.valueInKg.hashCode() : 0;
        result = 31 * result + (this.weightMeasure != null ? this.weightMeasure.hashCode() : 0);
        return result;
    }

    public void setValue(int newWholeNumber, int newDigitAfterDecimalPoint) {
        this.wholeNumber = newWholeNumber;
        this.digitAfterDecimalPoint = newDigitAfterDecimalPoint;
        switch(this.weightMeasure) {
            case kg:
                // The tenth is kept as an exact decimal digit, so 65.7 is stored as exactly
                // 65.7.
                this.valueInKg = BigDecimal.valueOf(this.wholeNumber * 10L + newDigitAfterDecimalPoint, 1);
                break;
            case lbs:
                // The pounds pass through a double, and new BigDecimal keeps its exact binary
                // value; rounding to five decimals trims that, so 145 and 0 give 145 * 0.453592 =
                // 65.77084 kg.
                this.valueInKg = (new BigDecimal(this.wholeNumber + newDigitAfterDecimalPoint / 10.0)).multiply(new BigDecimal("0.453592")).setScale(5, BigDecimal.ROUND_HALF_UP);
                break;
            default:
                throw new IllegalArgumentException(this.weightMeasure + " is not supported");
        }

    }

    public void setWeightMeasure(int newWeightMeasure) {
        switch(newWeightMeasure) {
            case 0:
                // valueInKg is kept; only the display integers and the unit are recomputed, so
                // switching units does not change the stored weight.
                setValueWithMeasure(this.valueInKg, WeightMeasure.lbs);
                break;
            case 1:
                setValueWithMeasure(this.valueInKg, WeightMeasure.kg);
                break;
            default:
                throw new IllegalArgumentException(newWeightMeasure + " is not supported");
        }

    }

    public String toString() {
        // The whole number and the tenth are joined by a point, so 145 and 0 read 145.0 lbs.
        String wholePart = this.wholeNumber + "." + this.digitAfterDecimalPoint;
        switch(this.weightMeasure) {
            case kg:
                return wholePart + " " + WeightMeasure.kg.toString();
            case lbs:
                return wholePart + " " + WeightMeasure.lbs.toString();
            default:
                return "Not supported unit";
        }
    }
    public String toStringWithoutUnitInKg() {
        // Rounds half up to one decimal, so 65.77084 gives 65.8.
        return this.valueInKg.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }
}
