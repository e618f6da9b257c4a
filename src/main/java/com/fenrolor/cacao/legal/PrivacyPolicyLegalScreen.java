/*
 * Describes the privacy-policy legal screen. create returns the stateless
 * DefaultPrivacyPolicyLegalScreen, and the screen builds a Presenter and an inflated
 * PrivacyPolicyLegalView bound to it. The Presenter writes an acceptance or decline record through
 * LegalRepository for the current Firebase user and tells its Navigator to leave. It opens the
 * policy link by setting a UriScreen on Flow, which the hosting activity's dispatch handles.
 */
package com.fenrolor.cacao.legal;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.model.PrivacyPolicy;
import com.fenrolor.cacao.data.repository.LegalRepository;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.google.auto.value.AutoValue;

import web.UriScreen;

import flow.Flow;

import rx.Subscription;

@AutoValue
public abstract class PrivacyPolicyLegalScreen implements Parcelable {

    public static PrivacyPolicyLegalScreen create() {
        return new DefaultPrivacyPolicyLegalScreen();
    }

    public PrivacyPolicyLegalScreen.Presenter createPresenter(Context context, Navigator navigator) {
        return new PrivacyPolicyLegalScreen.Presenter(context, navigator);
    }

    public PrivacyPolicyLegalView createView(Context context,
            PrivacyPolicyLegalScreen.Presenter presenter) {
        // The layout root must be a PrivacyPolicyLegalView or the cast throws. The presenter is
        // set before the view is attached, which matters because the view calls takeView when it
        // attaches.
        PrivacyPolicyLegalView view= (PrivacyPolicyLegalView) View.inflate(context,
                R.layout.view_privacy_policy_legal, null);
        view.setPresenter(presenter);
        return view;
    }

    public interface Navigator {

        void goBack();
        void onPolicyAccepted();

    }

    public static class Presenter extends BasePresenter<PrivacyPolicyLegalView> {

        private final Context context;
        private final Navigator navigator;
        private LegalRepository repository;
        private Subscription subscription;

        public Presenter(Context context, Navigator navigator) {
            this.context = context;
            this.navigator = navigator;
            // The repository is taken from the application component once, when the Presenter is
            // constructed.
            this.repository = CacaoApplication.CacaoApplicationHolder.getComponent().legalRepository();
        }

        public void onAcceptClicked() {
            // Uses the same version string as the decline record; the two records differ only in
            // the third argument.
            PrivacyPolicy privacyPolicy = new PrivacyPolicy("2018-05-25",
                    true, true);
            repository.savePrivacyPolicy(privacyPolicy, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
            // The save call is issued before the Navigator moves away from the screen.
            navigator.onPolicyAccepted();
        }

        public void openPolicyUrl() {
            // Flow.get needs a context that has Flow installed; the hosting activity passes
            // itself, and its dispatch opens the resulting UriScreen in a custom tab.
            Flow.get(this.context).set(UriScreen.create(Uri.parse(this.context.getString(R.string.settings_legal_privacy_policy_url))));
        }

        public void savePolicyDeclined() {
            PrivacyPolicy privacyPolicy = new PrivacyPolicy("2018-05-25",
                    true, false);
            repository.savePrivacyPolicy(privacyPolicy, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        }

        public void onBackPressed() {
            navigator.goBack();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

    }

}
