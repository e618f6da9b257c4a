package segment;

import android.graphics.Canvas;

import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;
import com.fenrolor.cacao.ui.widget.cycleview.view.DashedMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of markers on a {@link CycleView}'s arc. The segments share the arc in their list order,
 * one slot per marker (a subclass may draw its markers in fewer slots); the first slot sits at the
 * arc's start angle and the last at its end angle.
 */
public abstract class CycleSegment {

    private final List<DashedMarker> markers = new ArrayList<>();
    private CycleView cycleView;

    public void add(DashedMarker marker) {
        markers.add(marker);
    }

    public List<DashedMarker> getMarkers() {
        return markers;
    }

    public void setCycleView(CycleView cycleView) {
        this.cycleView = cycleView;
    }

    protected int getDrawingSize() {
        return markers.size();
    }

    /**
     * Sets each marker's angle from this segment's place among the view's segments.
     */
    public void calculateMarkerPositions() {
        int total = 0;
        int offset = 0;
        for (CycleSegment segment : cycleView.getSegments()) {
            if (segment == this) {
                offset = total;
            }
            total += segment.getDrawingSize();
        }
        double step = total > 1 ? cycleView.getAngleSweep() / (total - 1) : 0;
        // Slots per marker: 1, or less when the segment is drawn in fewer slots than it has markers.
        double scale = markers.size() > 1 ? (getDrawingSize() - 1) / (double) (markers.size() - 1) : 0;
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setAngle(cycleView.getAngleStart() + step * (offset + i * scale));
        }
    }

    /**
     * Places each marker on the arc at its angle, ready to draw.
     */
    public void prepareMarkers() {
        for (DashedMarker marker : markers) {
            marker.setPosition(cycleView.getPointOnArc(marker.getAngle()));
        }
    }

    public void draw(Canvas canvas) {
        for (DashedMarker marker : markers) {
            marker.draw(canvas);
        }
    }
}
