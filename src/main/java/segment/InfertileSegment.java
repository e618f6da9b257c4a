package segment;

/**
 * Infertile days of a cycle. A long run is collapsed: its markers are drawn in 14 slots, as
 * {@link com.fenrolor.cacao.ui.widget.cycleview.view.CycleView#getInfertileDrawingSize()} counts it.
 */
public class InfertileSegment extends CycleSegment {

    private static final int COLLAPSED_SIZE = 14;

    public boolean isCollapsed() {
        return getMarkers().size() > COLLAPSED_SIZE;
    }

    @Override
    protected int getDrawingSize() {
        return isCollapsed() ? COLLAPSED_SIZE : super.getDrawingSize();
    }
}
