/*
 * Draws a pregnancy as a single week segment holding one marker per week from the model's start to
 * its end date. Each marker's icon shows which third of the span the week falls in, with a ghost
 * variant for weeks that start after today. attach and setModel each rebuild only once both the
 * view and the model are present.
 */
package app.cycle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.pregnancy.Pregnancy2;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;
import com.fenrolor.cacao.ui.widget.cycleview.view.DashedMarker;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

import segment.CycleSegment;
import segment.WeekSegment;

/**
 * Implementation of {@link CycleRenderer} which displays information about
 * user's pregnancy cycle.
 *
 */
public class WeekCycleRenderer implements CycleRenderer {


    private Context context;
    private CycleView cycleView;

    private Pregnancy2 weekModel;

    public WeekCycleRenderer(Context context) {
        this.context = context;
    }

    private DashedMarker createWeekSegment(LocalDate start, int week, int weeks) {
        DashedMarker marker = new DashedMarker();
        marker.setValue(week);
        marker.setBitmap(loadWeekIcon(start, week, weeks));
        return marker;
    }

    private List<CycleSegment> buildWeekSegments() {
        CycleSegment segment = new WeekSegment();
        // If this count is zero the segment is returned empty.
        int weeks = DateTimeUtils.countWeeksBetween(weekModel.getStart(), weekModel.getEndDate());

        // Marker values run from 0 to weeks − 1, and each is also the week offset from the start
        // date.
        for (int i = 0; i < weeks; i++) {
            DashedMarker marker = createWeekSegment(weekModel.getStart(), i, weeks);
            segment.add(marker);
        }

        return Collections.singletonList(segment);
    }

    private Bitmap loadWeekIcon(LocalDate start, int week, int weeks) {

        LocalDate date = start.plusWeeks(week);

        final boolean predicted = LocalDate.now().isBefore(date);

        // Example: weeks = 40 gives round(13.33) = 13, so weeks 0–12 use the first icon, 13–25 the
        // second and 26–39 the third.
        final int lengthOfTrimester = Math.round(weeks / 3f);

        final int iconId;

        if (week < lengthOfTrimester) {
            iconId = predicted ? R.drawable.pregnancy_ghost_ico_1 : R.drawable.pregnancy_ico_1;
        } else if (week >= lengthOfTrimester && week < lengthOfTrimester * 2) {
            iconId = predicted ? R.drawable.pregnancy_ghost_ico_2 : R.drawable.pregnancy_ico_2;
        } else {
            iconId = predicted ? R.drawable.pregnancy_ghost_ico_3 : R.drawable.pregnancy_ico_3;
        }

        return BitmapFactory.decodeResource(context.getResources(), iconId);
    }

    @Override
    public void attach(CycleView cv) {
        this.cycleView = cv;

        if (weekModel == null) {
            return;
        }

        this.cycleView.setSegments(buildWeekSegments());
    }

    /**
     * A view attached earlier is refreshed immediately; with no view yet, the build waits for
     * attach.
     */
    public void setModel(Pregnancy2 model) {
        this.weekModel = model;

        if (this.cycleView == null) {
            return;
        }

        this.cycleView.setSegments(buildWeekSegments());
    }

}
