/*
 * Builds an OnBoardingSyncPresenter for a context and leaf id. OnBoardingSyncScreen.createScreen
 * obtains its presenter through this factory.
 */
package com.fenrolor.cacao.ui.onboarding.sync;

import android.content.Context;

public final class OnBoardingSyncPresenterFactory {
    public OnBoardingSyncScreen.OnBoardingSyncPresenter createPresenter(Context context, long leafId) {
        return new OnBoardingSyncScreen.OnBoardingSyncPresenter(context, leafId);
    }
}
