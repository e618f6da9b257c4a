package intake;

import calibration.Calibration;

import com.fenrolor.epm.model.WaterWeightEvent2;

import events.EpmEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out what was drunk from a spring's water weight readings: each fall of the water level
 * from one reading to the next is one intake, in litres, at the later reading's time. A rise (the
 * bottle refilled) and a fall flagged as poured out are no intakes. The old events give the level
 * before the first new reading; intakes are made only for new readings.
 */
public class LiquidIntakeCalculator<T> {
    /**
     * The volume that the calibration's span from empty to full stands for. No file or resource
     * names the bottle's volume (calibration keeps only load cell values): a chosen value.
     */
    static final double FULL_BOTTLE_LITRES = 0.5;

    public interface IntakeFactory<T> {
        T create(long timestamp, double litres);
    }

    private final IntakeFactory<T> factory;

    public LiquidIntakeCalculator(IntakeFactory<T> factory) {
        this.factory = factory;
    }

    public List<T> calculate(List<? extends EpmEvent> oldEvents, List<? extends EpmEvent> newEvents, Calibration calibration) {
        List<T> intakes = new ArrayList<>();
        int span = calibration.full() - calibration.empty();
        // Without a calibration span no level can be told.
        if (span <= 0) {
            return intakes;
        }
        WaterWeightEvent2 previous = null;
        for (EpmEvent event : oldEvents) {
            if (event instanceof WaterWeightEvent2) {
                previous = (WaterWeightEvent2) event;
            }
        }
        for (EpmEvent event : newEvents) {
            if (!(event instanceof WaterWeightEvent2)) {
                continue;
            }
            WaterWeightEvent2 reading = (WaterWeightEvent2) event;
            if (previous != null && !reading.isPouredOut()) {
                double litres = (previous.getLoadCellValue() - reading.getLoadCellValue()) * FULL_BOTTLE_LITRES / span;
                if (litres > 0) {
                    intakes.add(factory.create(reading.getTimestamp(), litres));
                }
            }
            previous = reading;
        }
        return intakes;
    }
}
