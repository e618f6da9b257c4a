/*
 * Provides the congratulations screen. The factory inflates the view and binds a presenter to it.
 * When loaded, the presenter sets the title, shows the arrival date in long form and records an
 * analytics screen view. The up action passes the same context and date to the navigator to go
 * home.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;

import org.joda.time.LocalDate;

public class CongratulationsFactory {

    public static class CongratulationsPresenter extends BasePresenter<CongratulationsView> {
        private final Context context;
        /**
         * Date shown as the arrival date and passed back unchanged when navigating home.
         */
        private LocalDate date;
        private final CongratulationsNavigator navigator;

        public CongratulationsPresenter(Context context, LocalDate date, CongratulationsNavigator navigator) {
            this.context = context;
            this.date = date;
            this.navigator = navigator;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            CongratulationsView view = getView();
            view.setScreenTitle(R.string.pregnancy_congratulations_title);
            // "MMMM d, yyyy" gives the full month name, the day and a four-digit year.
            view.setArrivedDateText(date.toString("MMMM d, yyyy"));
            AnalyticsTracker.getInstance(context).trackScreen("pregnancy_congratulations");
        }

        /**
         * Hands the stored date to navigateHome along with the context.
         */
        public void onUpPressed() {
            navigator.navigateHome(context, date);
        }

        public interface CongratulationsNavigator {
            void navigateHome(Context context, LocalDate date);
        }
    }

    /**
     * Inflates without a parent and sets the presenter on the new view before returning it.
     */
    public CongratulationsView createView(Context context, CongratulationsPresenter presenter) {
        CongratulationsView view = (CongratulationsView) View.inflate(context, 2131558744, null);
        view.setPresenter(presenter);
        return view;
    }

}
