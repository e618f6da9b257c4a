/*
 * Forwards each expand or collapse of the calendar view to an Rx emitter as a Boolean, turning the
 * callback into stream items.
 */
package app.home.calendar;

import com.fenrolor.cacao.ui.home.view.MyCalendarView;

import rx.Emitter;

public final class EmittingExpandListener implements MyCalendarView.ExpandListener {
    public final Emitter emitter;

    public EmittingExpandListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onExpandChanged(boolean expanded) {
        emitter.onNext(expanded);
    }
}
