/*
 * Checks how the liquid intake calculator turns weight readings into drinking events. It is given
 * earlier readings, new events and a calibration, and returns one result for each fall in the
 * level, built by the function passed to its constructor. Rises, the reading flagged as pouring
 * out, voltage events and a zero calibration span yield nothing.
 */
package intake;

import static org.junit.Assert.assertEquals;

import calibration.Calibration;

import com.fenrolor.epm.model.VoltageEvent2;
import com.fenrolor.epm.model.WaterWeightEvent2;

import events.EpmEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LiquidIntakeCalculatorTest {

    /**
     * Formats each intake as time and millilitres, so 0.1 l at time 10 becomes "10=100".
     */
    private final LiquidIntakeCalculator<String> calculator =
            new LiquidIntakeCalculator<>((timestamp, litres) -> timestamp + "=" + Math.round(litres * 1000));

    // empty 1000, full 2000: the whole span is a full bottle
    private final Calibration calibration = Calibration.builder().empty(1000).full(2000).time(0).build();

    @Test
    public void fallsOfTheLevelAreIntakesButRefillsAndPouringOutAreNot() {
        List<EpmEvent> old = Arrays.asList(WaterWeightEvent2.create(1, false, 0, 2000), VoltageEvent2.create(2, 3000));
        List<EpmEvent> events = Arrays.asList(
                WaterWeightEvent2.create(10, false, 1, 1800),   // drank 0.1 l since the old reading
                VoltageEvent2.create(11, 3000),
                WaterWeightEvent2.create(20, false, 2, 1900),   // refilled
                WaterWeightEvent2.create(25, false, 3, 1700),   // drank 0.1 l
                WaterWeightEvent2.create(30, true, 4, 1000));   // poured out

        // Only the falls at 10 (from the old 2000) and at 25 (from the refill's 1900) count; the
        // flagged drop at 30 does not.
        assertEquals(Arrays.asList("10=100", "25=100"), calculator.calculate(old, events, calibration));
    }

    @Test
    public void noIntakesWithoutACalibrationSpan() {
        Calibration none = Calibration.builder().empty(0).full(0).time(0).build();
        List<EpmEvent> events = Arrays.asList(WaterWeightEvent2.create(1, false, 0, 2000), WaterWeightEvent2.create(2, false, 1, 1000));

        assertEquals(0, calculator.calculate(events.subList(0, 1), events, none).size());
    }
}
