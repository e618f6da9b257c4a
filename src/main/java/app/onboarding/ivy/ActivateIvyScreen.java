/*
 * Describes the activate-Ivy onboarding step as a value-type screen for Flow navigation. createMvp
 * builds a screen component from a new ActivateIvyModule. The module inflates the view and pairs
 * it with a presenter in a Link. The presenter then moves Flow forward to ActivateIvyScreen2, out
 * to a support web page, or back one step.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import web.UriScreen;

@AutoValue
public abstract class ActivateIvyScreen {

    /**
     * AutoValue generates the implementation. With no properties, all instances compare equal.
     */
    public static ActivateIvyScreen create() {
        return new AutoValue_ActivateIvyScreen();
    }

    public ActivateIvyMvpProvider createMvp(ScreenComponentFactory screenComponentFactory) {
        return screenComponentFactory.createActivateIvyComponent(new ActivateIvyModule());
    }

    /**
     * A non-static inner class, so each module keeps a reference to the screen that created it in
     * createMvp.
     */
    public class ActivateIvyModule {

        public Link<ActivateIvyPresenter, ActivateIvyView> createPresenter(ActivateIvyPresenter presenter, ActivateIvyView view) {
            return Link.create(presenter, view);
        }

        public ActivateIvyView inflateView(Context context) {
            // The view is inflated without a parent. The cast fails if the layout's root is not an
            // ActivateIvyView.
            return (ActivateIvyView)View.inflate(context, R.layout.view_activate_ivy, null);
        }

    }

    public static class ActivateIvyPresenter extends BasePresenter<ActivateIvyView> {

        private final Context context;

        /**
         * Package-private, so it is built through ActivateIvyContextFactory within this package.
         */
        ActivateIvyPresenter(Context context) {
            this.context = context;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        public void goToNextStep() {
            // Flow's set pushes the next screen, or returns to it if it is already in the history.
            Flow.get(context).set(ActivateIvyScreen2.of());
        }

        public void openSupportPage() {
            String url = "https://support.vendor.example/hc/en-us/articles/pairing-issues";
            // The parsed URL is shown as a UriScreen within the same Flow history, so goBack
            // returns here.
            Flow.get(context).set(UriScreen.of(Uri.parse(url)));
        }

        public void onBackPressed() {
            Flow.get(context).goBack();
        }

    }

    /**
     * Implemented by the component that createMvp returns. mvp hands out the linked presenter and
     * view.
     */
    public interface ActivateIvyMvpProvider {
        Link<ActivateIvyPresenter, ActivateIvyView> mvp();
    }
}
