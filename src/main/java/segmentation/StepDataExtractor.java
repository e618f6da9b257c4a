package segmentation;

import events.EpmEvent;
import com.fenrolor.epm.model.StepCountEvent2;
import com.fenrolor.epm.model.StepCountEvent3;

import java8.util.function.Function;

/**
 * The steps a device event counts, or null for an event that counts none.
 */
public class StepDataExtractor implements Function<EpmEvent, Integer> {

    @Override
    public Integer apply(EpmEvent event) {
        if (event instanceof StepCountEvent2) {
            return ((StepCountEvent2) event).getStepCount();
        }
        if (event instanceof StepCountEvent3) {
            return ((StepCountEvent3) event).getStepCount();
        }
        return null;
    }
}
