/*
 * Holds a weight as a kilogram BigDecimal plus a whole number and a single tenths digit for
 * display in the current unit, kg or lbs. The integer constructor and setValue build valueInKg
 * from those two parts. The BigDecimal constructors and setWeightMeasure derive the parts through
 * updateFromValue and store the kilogram value as given. Because of that, switching units back and
 * forth leaves valueInKg as it was. Equality and hashing use only valueInKg and the unit.
 */
package com.fenrolor.cacao.user.model;

import com.fenrolor.cacao.model.UserConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class WeightModel implements Serializable {
    private UserConfig.WeightMeasure weightMeasure;
    /**
     * Stored kilograms, whose BigDecimal scale depends on which path set it, and that scale
     * affects equals.
     */
    private BigDecimal valueInKg;
    private int wholeNumber;
    /**
     * Tenths digit of the displayed value, from 0 to 9 when derived by updateFromValue.
     */
    private int digitAfterDecimalPoint;

    public WeightModel(int wholeNumber, int digitAfterDecimalPoint, UserConfig.WeightMeasure weightMeasure) {
        this.wholeNumber = wholeNumber;
        this.digitAfterDecimalPoint = digitAfterDecimalPoint;
        this.weightMeasure = weightMeasure;
        // setValue switches on weightMeasure, so the unit is assigned first.
        setValue(wholeNumber, digitAfterDecimalPoint);
    }

    public WeightModel(BigDecimal valueInKg, UserConfig.WeightMeasure weightMeasure) {
        updateFromValue(valueInKg, weightMeasure);
    }

    public WeightModel(BigDecimal value, boolean valueInKilograms, UserConfig.WeightMeasure weightMeasure) {
        if (valueInKilograms) {
            updateFromValue(value, weightMeasure);
        } else {
            // Pounds are converted at 0.453592 with no rounding, so the stored kilograms keep the
            // full product scale, unlike the five places setValue keeps.
            updateFromValue(value.multiply(new BigDecimal("0.453592")), weightMeasure);
        }
    }

    private void updateFromValue(BigDecimal value, UserConfig.WeightMeasure weightMeasure) {
        int wholeNumberNew;
        int fractionPart;
        switch (weightMeasure) {
            case kg:
                // Whole kilograms and the first decimal digit, both truncated, e.g. 65.78 gives 65
                // and 7.
                wholeNumberNew = value.intValue();
                BigDecimal decimal = value.subtract(new BigDecimal(wholeNumberNew));
                decimal = decimal.multiply(BigDecimal.TEN);
                fractionPart = decimal.intValue();
                break;
            case lbs:
                // Kilograms to pounds, rounded to three places and then to one. The two steps can
                // round up where one step would not: 144.2496 becomes 144.250 and then 144.3.
                decimal = value.multiply(new BigDecimal("2.20462"));
                decimal = decimal.setScale(3, RoundingMode.HALF_UP);
                decimal = decimal.setScale(1, RoundingMode.HALF_UP);
                // The value already has a single decimal place, so splitting it needs no carry,
                // e.g. 144.9997 became 145.0 and splits into 145 and 0.
                wholeNumberNew = decimal.intValue();
                decimal = decimal.subtract(new BigDecimal(wholeNumberNew));
                decimal = decimal.setScale(1, RoundingMode.HALF_UP);
                decimal = decimal.multiply(BigDecimal.TEN);
                fractionPart = decimal.intValue();
                break;
            default:
                throw new IllegalArgumentException(weightMeasure + " is not supported");
        }

        // Written after the switch, so an unsupported unit throws before any field changes.
        this.valueInKg = value;
        this.wholeNumber = wholeNumberNew;
        this.digitAfterDecimalPoint = fractionPart;
        this.weightMeasure = weightMeasure;
    }


    public static WeightModel defaultModel() {
        // 145.0 lb, stored as 145.0 × 0.453592 = 65.77084 kg.
        return new WeightModel(145, 0, UserConfig.WeightMeasure.lbs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeightModel that = (WeightModel) o;
        // BigDecimal.equals compares scale too, so 72.5 from setValue and 72.50 from a constructor
        // are unequal.
        if (valueInKg != null ? !valueInKg.equals(that.valueInKg) : that.valueInKg != null) return false;
        return weightMeasure == that.weightMeasure;
    }

    public int getDigitAfterDecimalPoint() {
        return digitAfterDecimalPoint;
    }

    public BigDecimal getValueInCurrentUnit() {
        switch (weightMeasure) {
            case kg:
                return valueInKg;
            case lbs:
                // Pounds without rounding, e.g. 65.77084 kg gives 144.9997092808, while toString
                // shows 145.0.
                return valueInKg.multiply(new BigDecimal("2.20462"));
            default:
                throw new IllegalArgumentException(weightMeasure + " is not supported");
        }
    }

    public BigDecimal getValueInKg() {
        return valueInKg;
    }

    public UserConfig.WeightMeasure getWeightMeasure() {
        return weightMeasure;
    }

    /**
     * The encoding setWeightMeasure accepts: kg is 1 and lbs is 0. Other units give -1, which
     * setWeightMeasure rejects.
     */
    public int getWeightUnitInteger() {
        switch (weightMeasure) {
            case kg:
                return 1;
            case lbs:
                return 0;
            default:
                return -1;
        }
    }

    public int getWholeNumber() {
        return wholeNumber;
    }

    @Override
    public int hashCode() {
        int result = valueInKg != null ? valueInKg.hashCode() : 0;
        result = 31 * result + (weightMeasure != null ? weightMeasure.hashCode() : 0);
        return result;
    }

    public void setValue(int newWholeNumber, int newDigitAfterDecimalPoint) {
        this.wholeNumber = newWholeNumber;
        this.digitAfterDecimalPoint = newDigitAfterDecimalPoint;
        // The value is built from whole tenths with scale 1, so a tenth such as 0.3 is stored
        // exactly. Only the lbs branch rounds, to five decimals.
        BigDecimal value = BigDecimal.valueOf(this.wholeNumber * 10L + this.digitAfterDecimalPoint, 1);
        switch (weightMeasure) {
            case kg:
                valueInKg = value;
                break;
            case lbs:
                // E.g. 145.0 lb × 0.453592 = 65.7708400, rounded to 65.77084.
                valueInKg = value.multiply(new BigDecimal("0.453592"));
                valueInKg = valueInKg.setScale(5, RoundingMode.HALF_UP);
                break;
            default:
                throw new IllegalArgumentException(weightMeasure + " is not supported");
        }
    }

    /**
     * Re-derives the display parts for the chosen unit from the unchanged valueInKg, e.g. 65.77084
     * kg with 0 gives 145 and 0 in lbs.
     */
    public void setWeightMeasure(int i) {
        switch (i) {
            case 0:
                updateFromValue(valueInKg, UserConfig.WeightMeasure.lbs);
                break;
            case 1:
                updateFromValue(valueInKg, UserConfig.WeightMeasure.kg);
                break;
            default:
                throw new IllegalArgumentException(i + " is not supported");
        }
    }

    @Override
    public String toString() {
        // The tenths field is printed as is, e.g. 145 and 0 give 145.0 followed by the unit's
        // text.
        String valueWithoutUnit = wholeNumber + "." + digitAfterDecimalPoint;
        switch (weightMeasure) {
            case kg:
                return valueWithoutUnit + " " + UserConfig.WeightMeasure.kg.toString();
            case lbs:
                return valueWithoutUnit + " " + UserConfig.WeightMeasure.lbs.toString();
            default:
                return "Not supported unit";
        }
    }
}
