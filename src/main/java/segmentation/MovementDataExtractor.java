package segmentation;

import events.EpmEvent;
import com.fenrolor.epm.model.MovementCountEvent2;

import java8.util.function.Function;

/**
 * The movements a device event counts, or null for an event that counts none.
 */
public class MovementDataExtractor implements Function<EpmEvent, Integer> {

    @Override
    public Integer apply(EpmEvent event) {
        if (event instanceof MovementCountEvent2) {
            return ((MovementCountEvent2) event).getMovementCount();
        }
        return null;
    }
}
