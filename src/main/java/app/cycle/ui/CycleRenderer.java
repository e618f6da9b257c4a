package app.cycle.ui;

import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;

/**
 * Interface for different implementations for rendering cycle information
 * into a {@link CycleView}.
 *
 */

public interface CycleRenderer {

    /**
     * The implementations here keep the view, so a model that arrives later can still be drawn
     * into it.
     */
    void attach(CycleView cycleView);

}
