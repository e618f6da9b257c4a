// Stand-in for Square Flow 0.12 (com.squareup.flow:flow, not served here): ties a Flow to an
// activity's life: made or kept in onCreate, dispatching while resumed, saved with the instance
// state, offered as the "flow" system service.
package flow;

import android.content.Intent;
import android.os.Bundle;

public final class FlowDelegate {
    private static final String HISTORY = "flow.FlowDelegate.history";

    /** What an activity keeps across a configuration change: its Flow, history and all. */
    public static final class NonConfigurationInstance {
        final Flow flow;

        NonConfigurationInstance(Flow flow) {
            this.flow = flow;
        }
    }

    private final Flow flow;
    private final StateParceler parceler;
    private final Flow.Dispatcher dispatcher;

    private FlowDelegate(Flow flow, StateParceler parceler, Flow.Dispatcher dispatcher) {
        this.flow = flow;
        this.parceler = parceler;
        this.dispatcher = dispatcher;
    }

    /**
     * The Flow kept across a configuration change, else one with the history saved in
     * savedInstanceState, else one with defaultHistory. The intent carries no history here.
     */
    public static FlowDelegate onCreate(NonConfigurationInstance nonConfigurationInstance, Intent intent,
            Bundle savedInstanceState, StateParceler parceler, History defaultHistory,
            Flow.Dispatcher dispatcher) {
        Flow flow;
        if (nonConfigurationInstance != null) {
            flow = nonConfigurationInstance.flow;
        } else if (savedInstanceState != null && savedInstanceState.containsKey(HISTORY)) {
            flow = new Flow(History.fromBundle(savedInstanceState.getBundle(HISTORY), parceler));
        } else {
            flow = new Flow(defaultHistory);
        }
        return new FlowDelegate(flow, parceler, dispatcher);
    }

    public void onResume() {
        flow.setDispatcher(dispatcher);
    }

    public void onPause() {
        flow.removeDispatcher(dispatcher);
    }

    public NonConfigurationInstance onRetainNonConfigurationInstance() {
        return new NonConfigurationInstance(flow);
    }

    public Object getSystemService(String name) {
        return Flow.SERVICE.equals(name) ? flow : null;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBundle(HISTORY, flow.getHistory().toBundle(parceler));
    }
}
