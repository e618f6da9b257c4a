/*
 * Describes the onboarding sync step as a value object keyed by leaf id. It inflates its view from
 * view_onboarding_sync and pairs it with a presenter through Link.create. The presenter keeps the
 * context and leaf id. On navigateToSync it sets a RequestLeafSyncKey for that leaf on the Flow
 * obtained from the context, which moves navigation to the next step.
 */
package com.fenrolor.cacao.ui.onboarding.sync;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

@AutoValue
public abstract class OnBoardingSyncScreen {
    public static OnBoardingSyncScreen create(Long leafId) {
        return new AutoValue_OnBoardingSyncScreen(leafId);
    }

    public abstract Long getLeafId();

    public OnBoardingSyncView inflateView(Context context) {
        // The cast requires the layout's root to be an OnBoardingSyncView, otherwise a
        // ClassCastException is thrown here.
        return (OnBoardingSyncView) View.inflate(context, R.layout.view_onboarding_sync, null);
    }

    public Link<OnBoardingSyncPresenter, OnBoardingSyncView> createScreen(Context context, long leafId, OnBoardingSyncPresenterFactory presenterFactory) {
        return Link.create(presenterFactory.createPresenter(context, leafId), inflateView(context));
    }

    public static class OnBoardingSyncPresenter extends BasePresenter<OnBoardingSyncView> {
        private long leafId;
        private Context context;

        public OnBoardingSyncPresenter(Context context, long leafId) {
            this.context = context;
            this.leafId = leafId;
        }

        public void navigateToSync() {
            Flow.get(context).set(RequestLeafSyncKey.create(leafId));
        }
    }

    @AutoValue
    public abstract static class RequestLeafSyncKey {
        public static RequestLeafSyncKey create(long leafId) {
            return new AutoValue_RequestLeafSyncKey(leafId);
        }

        public abstract long getLeafId();
    }
}
