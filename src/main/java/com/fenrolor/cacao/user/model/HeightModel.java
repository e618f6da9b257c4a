/*
 * Holds a height as a centimetre BigDecimal plus two integers shown to the user. For cm those
 * integers are metres and leftover centimetres; for in they are feet and inches. The integer
 * constructor and setValue compute valueInCm from the two parts. The other constructors and
 * setHeightUnit derive the parts from a centimetre value through updateFromValue. A unit switch
 * recomputes only the display parts and carries valueInCm over unchanged. Equality and hashing
 * look only at valueInCm and the unit.
 */
package com.fenrolor.cacao.user.model;

import com.fenrolor.cacao.model.UserConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class HeightModel implements Serializable {
    private UserConfig.HeightMeasure heightMeasure;
    /**
     * Stored height in centimetres, with its BigDecimal scale kept as each path produced it, which
     * matters for equals.
     */
    private BigDecimal valueInCm;
    /**
     * Metres for cm, feet for in.
     */
    private int wholeNumber;
    /**
     * Leftover centimetres for cm (71 of 171), or inches from 0 to 11 after updateFromValue's
     * carry for in.
     */
    private int digitAfterDecimalPoint;

    public HeightModel(UserConfig.HeightMeasure heightMeasure, int wholeNumber, int digitAfterDecimalPoint) {
        this.wholeNumber = wholeNumber;
        this.digitAfterDecimalPoint = digitAfterDecimalPoint;
        this.heightMeasure = heightMeasure;
        // setValue switches on heightMeasure, so the unit must be assigned first; a null unit
        // throws NullPointerException in that switch.
        setValue(wholeNumber, digitAfterDecimalPoint);
    }

    public HeightModel(BigDecimal valueInCm, UserConfig.HeightMeasure heightMeasure) {
        updateFromValue(valueInCm, heightMeasure);
    }

    /**
     * When valueInCm is false, value is taken as inches and turned into centimetres rounded to two
     * places before the parts are derived, e.g. 71 in gives 180.34 cm.
     */
    public HeightModel(BigDecimal value, boolean valueInCm, UserConfig.HeightMeasure heightMeasure) {
        if (valueInCm) {
            updateFromValue(value, heightMeasure);
        } else {
            updateFromValue(value.multiply(new BigDecimal("2.54")).setScale(2, RoundingMode.HALF_EVEN), heightMeasure);
        }
    }

    private void updateFromValue(BigDecimal value, UserConfig.HeightMeasure heightMeasure) {
        int wholeNumberNew;
        int digitAfterDecimalPoint;

        switch (heightMeasure) {
            case cm:
                // Metres are the whole centimetres divided by 100 and truncated, with any fraction
                // of a centimetre dropped first by intValue, e.g. 171 gives 1.
                wholeNumberNew = new BigDecimal(value.intValue()).divide(new BigDecimal(100), 4, RoundingMode.HALF_EVEN).intValue();
                // Remainder in whole centimetres, 171 − 100 = 71; 171.6 also gives 71 because
                // intValue truncates.
                digitAfterDecimalPoint = value.subtract(new BigDecimal(wholeNumberNew).multiply(new BigDecimal(100))).intValue();
                break;
            case in:
                // centimetres to feet; the remainder becomes inches
                BigDecimal inchesDecimal = value.multiply(new BigDecimal("0.0328084"));
                // Whole feet, e.g. 180 cm × 0.0328084 = 5.905512, giving 5.
                wholeNumberNew = inchesDecimal.intValue();
                BigDecimal decimal = inchesDecimal.subtract(new BigDecimal(wholeNumberNew));
                decimal = decimal.multiply(new BigDecimal(12));
                // The fractional foot times 12, rounded half up to whole inches: 0.905512 × 12 =
                // 10.87 gives 11, so 180 cm becomes 5' 11''.
                digitAfterDecimalPoint = decimal.setScale(0, RoundingMode.HALF_UP).intValue();
                // Rounding can reach 12, which is carried into the feet: 182 cm is 5.9711 ft,
                // 0.9711 × 12 = 11.65 rounds to 12, and the result is 6' 0''.
                if (digitAfterDecimalPoint >= 12) {
                    wholeNumberNew += 1;
                    digitAfterDecimalPoint -= 12;
                }
                break;
            default:
                throw new IllegalArgumentException(heightMeasure + " is not supported");
        }
        // Fields are written only after the switch, so an unsupported unit throws before anything
        // changes.
        this.valueInCm = value;
        this.wholeNumber = wholeNumberNew;
        this.digitAfterDecimalPoint = digitAfterDecimalPoint;
        this.heightMeasure = heightMeasure;
    }


    /**
     * 1 m and 71 cm, i.e. 171 cm, printed as 1.71 m.
     */
    public static HeightModel defaultModel() {
        return new HeightModel(UserConfig.HeightMeasure.cm, 1, 71);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeightModel that = (HeightModel) o;
        // BigDecimal.equals also compares scale, so 180.34 and 180.340 are unequal; the display
        // parts are not compared at all.
        if (valueInCm != null ? !valueInCm.equals(that.valueInCm) : that.valueInCm != null) return false;
        return heightMeasure == that.heightMeasure;
    }

    public int getDigitAfterDecimalPoint() {
        return digitAfterDecimalPoint;
    }

    public UserConfig.HeightMeasure getHeightMeasure() {
        return heightMeasure;
    }

    /**
     * Gives the integer that setHeightUnit accepts: cm is 1 and in is 0. Any other unit gives -1,
     * which setHeightUnit rejects.
     */
    public int getHeightUnitInteger() {
        switch (heightMeasure) {
            case cm:
                return 1;
            case in:
                return 0;
            default:
                return -1;
        }
    }

    public BigDecimal getValueInCm() {
        return valueInCm;
    }

    public BigDecimal getValueInCurrentUnit() {
        switch (heightMeasure) {
            case cm:
                return valueInCm;
            case in:
                // Total inches rounded to a whole number, e.g. 180.34 / 2.54 = 71.
                return valueInCm.divide(new BigDecimal("2.54"), 0, RoundingMode.HALF_EVEN);
            default:
                throw new IllegalArgumentException(heightMeasure + " is not supported");
        }
    }

    public int getWholeNumber() {
        return wholeNumber;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal models hash alike.
        int result = valueInCm != null ? valueInCm.hashCode() : 0;
        result = 31 * result + (heightMeasure != null ? heightMeasure.hashCode() : 0);
        return result;
    }

    /**
     * Re-derives the display parts for the chosen unit from the unchanged valueInCm, e.g. 180.34
     * cm with 0 becomes 5' 11''.
     */
    public void setHeightUnit(int i) {
        switch (i) {
            case 0:
                updateFromValue(valueInCm, UserConfig.HeightMeasure.in);
                break;
            case 1:
                updateFromValue(valueInCm, UserConfig.HeightMeasure.cm);
                break;
            default:
                throw new IllegalArgumentException(i + " is not supported");
        }
    }

    public void setValue(int newWholeNumber, int newDigitAfterDecimalPoint) {
        this.wholeNumber = newWholeNumber;
        this.digitAfterDecimalPoint = newDigitAfterDecimalPoint;
        switch (heightMeasure) {
            case cm:
                // Metres and centimetres recombine exactly, e.g. 1 and 71 give 171.
                valueInCm = (new BigDecimal(newWholeNumber * 100)).add(new BigDecimal(newDigitAfterDecimalPoint));
                break;
            case in:
                // Feet count 30.48 cm and inches 2.54 cm, so 5 and 11 give 152.40 + 27.94 =
                // 180.34.
                valueInCm = new BigDecimal(newWholeNumber)
                        .multiply(new BigDecimal("30.48"))
                        .add(new BigDecimal(newDigitAfterDecimalPoint).multiply(new BigDecimal("2.54")));
                break;
            default:
                throw new IllegalArgumentException(heightMeasure + " is not supported");
        }
    }

    @Override
    public String toString() {
        switch (heightMeasure) {
            case cm: {
                // Remainders from 1 to 9 get a leading zero, so 105 cm prints 1.05 m. A remainder
                // of 0 prints as 1.0 m and 71 as 1.71 m.
                if (digitAfterDecimalPoint > 0 && digitAfterDecimalPoint < 10) {
                    return wholeNumber + ".0" + digitAfterDecimalPoint + " m";
                } else {
                    return wholeNumber + "." + digitAfterDecimalPoint + " m";
                }
            }
            case in:
                return wholeNumber + "' " + digitAfterDecimalPoint + "'' " + UserConfig.HeightMeasure.in.toString();
            default:
                return "Not supported unit";
        }
    }
}
