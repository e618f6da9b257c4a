/*
 * Builds the week detail screen. The factory creates a presenter for a zero-based week index and
 * inflates a view bound to it. When loaded, the presenter titles the view with the one-based week
 * number and shows the matching entry from the week-description string array. The up action is
 * passed to the navigator.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;

public class PregnancyWeekDetailFactory {

    public static class PregnancyWeekDetailPresenter extends BasePresenter<PregnancyWeekDetailView> {
        private final Context context;
        /**
         * Zero-based index. For example, 0 gives the title for week 1 and the first description in
         * the array.
         */
        private int week;
        private final PregnancyWeekDetailNavigator navigator;

        public PregnancyWeekDetailPresenter(Context context, int week, PregnancyWeekDetailNavigator navigator) {
            this.context = context;
            this.week = week;
            this.navigator = navigator;
        }


        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            PregnancyWeekDetailView view = getView();
            view.setTitle(context.getString(R.string.pregnancy_week_details_title, week + 1));
            // The typed array is read once and recycled right after, as TypedArray requires, so it
            // must not be used after that point.
            TypedArray array = context.getResources().obtainTypedArray(R.array.pregnancy_week_descriptions);
            view.setText(array.getString(week));
            array.recycle();
        }

        public void onUpPressed() {
            navigator.goBack();
        }

        public interface PregnancyWeekDetailNavigator {
            void goBack();
        }
    }

    /**
     * Returns a new presenter for the given week on each call.
     */
    public PregnancyWeekDetailPresenter createPresenter(Context context, int week, PregnancyWeekDetailFactory.PregnancyWeekDetailPresenter.PregnancyWeekDetailNavigator navigator) {
        return new PregnancyWeekDetailFactory.PregnancyWeekDetailPresenter(context, week,navigator);
    }


    /**
     * Inflates the week detail layout without a parent and attaches the presenter before returning
     * it.
     */
    public PregnancyWeekDetailView createView(Context context, PregnancyWeekDetailPresenter presenter) {
        PregnancyWeekDetailView view = (PregnancyWeekDetailView) View.inflate(context, R.layout.view_pregnancy_week_detail, null);
        view.setPresenter(presenter);
        return view;
    }

}
