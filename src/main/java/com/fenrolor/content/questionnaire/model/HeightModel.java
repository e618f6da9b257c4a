/*
 * Holds a height as an exact centimetre value together with the two integers a user sees for the
 * chosen unit: metres and centimetres for cm, feet and inches for in. Entering the integers goes
 * through setValue, which derives valueInCm. Entering centimetres or switching unit goes through
 * setValueWithMeasure, which derives the integers from valueInCm. Equality and hashing rely only
 * on the centimetre value and the unit.
 */
package com.fenrolor.content.questionnaire.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class HeightModel implements Serializable {
    private BigDecimal valueInCm;
    private int wholeNumber;
    private int digitAfterDecimalPoint;
    private HeightMeasure heightMeasure;

    private void setValueWithMeasure(BigDecimal newValueInCm, HeightMeasure heightMeasure) {
        int newWholeNumber;
        int newDigitAfterDecimalPoint;
        switch (heightMeasure) {
            case cm:
                // The centimetre value is truncated to an int before dividing, so 171.6 gives 171
                // / 100 = 1.7100, and intValue yields 1 metre.
                newWholeNumber = new BigDecimal(newValueInCm.intValue()).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_EVEN).intValue();
                // The remainder keeps the fraction until intValue truncates it: 171.6 - 100 = 71.6
                // gives 71 cm.
                newDigitAfterDecimalPoint = newValueInCm.subtract(new BigDecimal(newWholeNumber).multiply(new BigDecimal(100))).intValue();
                break;
            case in:
                // Multiplying by 0.0328084 gives feet: 171 cm gives 5.6102364, so 5 feet and
                // 0.6102364 * 12 = 7.32, rounded to 7 inches.
                BigDecimal valueInIn = newValueInCm.multiply(new BigDecimal("0.0328084"));
                newWholeNumber = valueInIn.intValue();
                newDigitAfterDecimalPoint = valueInIn.subtract(new BigDecimal(newWholeNumber)).multiply(new BigDecimal(12)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                // Rounding can reach a whole foot: a fraction of 0.97 gives 11.64, rounded to 12,
                // so it carries into the feet and the inches reset to 0.
                if (newDigitAfterDecimalPoint == 12) {
                    newWholeNumber++;
                    newDigitAfterDecimalPoint = 0;
                }
                break;
            default:
                throw new IllegalArgumentException(heightMeasure + " is not supported");
        }
        this.valueInCm = newValueInCm;
        this.wholeNumber = newWholeNumber;
        this.digitAfterDecimalPoint = newDigitAfterDecimalPoint;
        this.heightMeasure = heightMeasure;
    }

    public HeightModel(HeightMeasure heightMeasure, int wholeNumber, int digitAfterDecimalPoint){
        this.wholeNumber = wholeNumber;
        this.digitAfterDecimalPoint = digitAfterDecimalPoint;
        this.heightMeasure = heightMeasure;
        // heightMeasure must be assigned first because setValue switches on it to choose the
        // conversion.
        this.setValue(wholeNumber, digitAfterDecimalPoint);
    }

    public HeightModel(BigDecimal valueInCm, HeightMeasure heightMeasure){
        this.setValueWithMeasure(valueInCm, heightMeasure);
    }

    public static HeightModel defaultModel()
    {
        // 171 cm, shown as 1.71 m.
        return new HeightModel( HeightMeasure.cm, 1, 71);
    }

    public enum HeightMeasure{
        in,
        cm;


        public String toString() {
            switch(this) {
                case cm: return "cm";
                case in: return "in";
                default: return "Unknown unit";
            }
        }
    }

    /**
     * BigDecimal.equals is scale-sensitive, so 171 and 171.00 cm are unequal; the display integers
     * are not compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HeightModel that = (HeightModel)o;
            if (this.valueInCm != null) {
                if (!this.valueInCm.equals(that.valueInCm)) {
                    return false;
                }
            } else if (that.valueInCm != null) {
                return false;
            }

            return this.heightMeasure == that.heightMeasure;
        } else {
            return false;
        }
    }

    public int getDigitAfterDecimalPoint() {
        return this.digitAfterDecimalPoint;
    }

    public HeightModel.HeightMeasure getHeightMeasure() {
        return this.heightMeasure;
    }

    /**
     * These codes match the ones setHeightUnit accepts.
     */
    public int getHeightUnitInteger() {
        switch(this.heightMeasure) {
            case cm:
                return 1;
            case in:
                return 0;
            default:
                return -1;
        }
    }

    public BigDecimal getValueInCm() {
        return this.valueInCm;
    }

    public int getWholeNumber() {
        return this.wholeNumber;
    }

    public int hashCode() {
        int result = this.valueInCm != null ? this.valueInCm.hashCode() : 0;
        result = 31 * result + (this.heightMeasure != null ? this.heightMeasure.hashCode() : 0);
        return result;
    }

    public void setHeightUnit(int newHeightUnit) {
        switch(newHeightUnit) {
            case 0:
                // The stored centimetre value stays; only the display integers and the unit are
                // recomputed from it.
                this.setValueWithMeasure(this.valueInCm, HeightModel.HeightMeasure.in);
                break;
            case 1:
                this.setValueWithMeasure(this.valueInCm, HeightModel.HeightMeasure.cm);
                break;
            default:
                throw new IllegalArgumentException(newHeightUnit + " is not supported");
        }

    }

    public void setValue(int newWholeNumber, int newDigitAfterDecimalPoint) {
        this.wholeNumber = newWholeNumber;
        this.digitAfterDecimalPoint = newDigitAfterDecimalPoint;
        switch(this.heightMeasure) {
            case cm:
                // For example, 1 and 71 give 171 cm.
                this.valueInCm = (new BigDecimal(newWholeNumber * 100)).add(new BigDecimal(newDigitAfterDecimalPoint));
                break;
            case in:
                // Feet times 30.48 plus inches times 2.54: 5 and 7 give 152.40 + 17.78 = 170.18
                // cm.
                this.valueInCm = (new BigDecimal(newWholeNumber)).multiply(new BigDecimal("30.48")).add((new BigDecimal(newDigitAfterDecimalPoint)).multiply(new BigDecimal("2.54")));
                break;
            default:
                throw new IllegalArgumentException(this.heightMeasure + " is not supported");
        }

    }

    public String toString() {
        switch(this.heightMeasure) {
            case cm:
                // Centimetres 1 to 9 get a leading zero, so 1 and 5 read 1.05 m; 0 gives 1.0 m.
                if (this.digitAfterDecimalPoint > 0 && this.digitAfterDecimalPoint < 10) {
                    return this.wholeNumber + ".0" + this.digitAfterDecimalPoint + " m";
                }

                return this.wholeNumber + "." + this.digitAfterDecimalPoint + " m";
            case in:
                // Feet and inches read as 5' 7'' followed by the unit name.
                return this.wholeNumber + "' " + this.digitAfterDecimalPoint + "'' " + HeightModel.HeightMeasure.in.toString();
            default:
                return "Not supported unit";
        }
    }
    public String toStringWithoutUnitInCm() {
        // Rounds half up to one decimal, so 170.18 gives 170.2.
        return this.valueInCm.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }
}
