/*
 * Turns a list of fertility models, one per day, into consecutive cycle segments with one marker
 * per day and hands them to a CycleView. Days are grouped into runs: a new segment starts when the
 * state changes, except that fertile and ovulation days share one fertile segment. Each marker
 * carries the day's index in the list and an icon picked by state and by whether the date is after
 * today. attach rebuilds only when models are already set, while setModels and setShowFertileIcons
 * rebuild whenever a view is attached, so the three can be called in any order.
 */
package app.cycle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;
import com.fenrolor.cacao.ui.widget.cycleview.view.DashedMarker;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import segment.CycleSegment;
import segment.FertileSegment;
import segment.InfertileSegment;
import segment.PeriodSegment;

/**
 * Implementation of {@link CycleRenderer} which displays information about
 * user's fertility cycle.
 *
 */
public class FertilityCycleRenderer implements CycleRenderer {


    private Context context;
    private CycleView cycleView;

    private List<FertilityModel> models;
    private boolean showFertileIcons;

    public FertilityCycleRenderer(Context context) {
        this.context = context;
        this.showFertileIcons = true;
    }

    /**
     * Despite the name this builds one day's marker; day is the model's index in the list and
     * becomes the marker value.
     */
    private DashedMarker createSegment(FertilityModel model, int day) {
        DashedMarker marker = new DashedMarker();
        marker.setBitmap(loadIcon(model.getDate(), model.getState()));
        marker.setValue(day);
        return marker;
    }

    /**
     * FERTILE and OVULATION both give a FertileSegment, which matches isSegmentBoundary treating
     * them as one run.
     */
    private CycleSegment segmentFor(FertilityModel.State state) {
        switch (state) {
            case PERIOD:
                return new PeriodSegment();
            case INFERTILE:
                return new InfertileSegment();
            case FERTILE:
            case OVULATION:
                return new FertileSegment();
            default:
                throw new IllegalArgumentException(state + " state not supported for creating cycle segments");
        }
    }

    /**
     * Example: states PERIOD, PERIOD, FERTILE, OVULATION, INFERTILE give three segments, Period
     * with days 0–1, Fertile with 2–3 and Infertile with 4. Null models give an empty list.
     */
    private List<CycleSegment> buildSegments() {
        List<CycleSegment> segments = new ArrayList<>();

        if (models == null) {
            return segments;
        }

        FertilityModel lastModel = null;
        CycleSegment segment = null;

        for (int i = 0; i < models.size(); i++) {

            if (i > 0) {
                lastModel = models.get(i - 1);
            }

            FertilityModel model = models.get(i);

            // The first model always opens a segment, so segment is never null by the time a
            // marker is added.
            boolean boundary = lastModel == null || isSegmentBoundary(lastModel.getState(), model.getState());
            if (boundary) {
                if (segment != null) {
                    segments.add(segment);
                }
                segment = segmentFor(model.getState());
            }

            DashedMarker marker = createSegment(model, i);
            segment.add(marker);
        }

        // The last open segment is never closed inside the loop, so it is flushed here.
        if (segment != null) {
            segments.add(segment);
        }
        return segments;
    }

    private Bitmap loadIcon(LocalDate date, FertilityModel.State state) {

        final int iconId;
        // Predicted only when the date is strictly after today; today itself counts as actual.
        final boolean predicted = LocalDate.now().isBefore(date);

        switch (state) {
            case PERIOD:
                iconId = predicted ? R.drawable.period_ghost_ico : R.drawable.period_ico;
                break;
            case OVULATION:
                // With fertile icons hidden the marker is still created, only with a null bitmap.
                if (!showFertileIcons) {
                    return null;
                }
                iconId = predicted ? R.drawable.ovulation_ghost_ico : R.drawable.ovulation_ico;
                break;
            case FERTILE:
                if (!showFertileIcons) {
                    return null;
                }
                iconId = predicted ? R.drawable.fertile_ghost_ico : R.drawable.fertile_ico;
                break;
            case INFERTILE:
                return null;
            default:
                throw new IllegalArgumentException("PeriodModel.State not supported for loading icons");
        }

        return BitmapFactory.decodeResource(context.getResources(), iconId);
    }

    /**
     * Example: FERTILE then OVULATION is no boundary, PERIOD then FERTILE is one.
     */
    private boolean isSegmentBoundary(FertilityModel.State state1, FertilityModel.State state2) {
        if (isFertileState(state1) && isFertileState(state2)) {
            return false;
        }
        return !state1.equals(state2);
    }

    private boolean isFertileState(FertilityModel.State state) {
        return FertilityModel.State.FERTILE.equals(state) || FertilityModel.State.OVULATION.equals(state);
    }

    @Override
    public void attach(CycleView cv) {
        this.cycleView = cv;

        if (models == null) {
            return;
        }

        this.cycleView.setSegments(buildSegments());
    }

    public void setModels(List<FertilityModel> models) {
        this.models = models;

        if (this.cycleView == null) {
            return;
        }

        this.cycleView.setSegments(buildSegments());
    }

    /**
     * Setting the current value again does nothing, so no rebuild happens.
     */
    public void setShowFertileIcons(boolean showFertileIcons) {
        if (this.showFertileIcons != showFertileIcons) {
            this.showFertileIcons = showFertileIcons;
            // refresh visible element
            if (cycleView != null) {
                cycleView.setSegments(buildSegments());
            }
        }
    }

}
