/*
 * Builds a new Timeline on each create call by passing its four dependencies straight to the
 * constructor; the StateStore arrives under the name dataSource.
 */
package timeline;

import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;

import app.state.StateStore;

public class TimelineFactory {

    public Timeline create(StateStore dataSource, UserConfigRepository userConfigRepository, UserTimelineMessageRepository userTimelineRepository, LeafTimelineMessageDescriptionI18nRepository
            descriptionRepository) {
        return new Timeline(dataSource, userConfigRepository, userTimelineRepository, descriptionRepository);
    }
}
