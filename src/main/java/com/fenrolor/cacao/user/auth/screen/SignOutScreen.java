/*
 * Describes the sign-out screen and its presenter, which runs a sync before logging the user out.
 * On load the presenter shows progress. If the network is up, it registers on the mainSecondary
 * dispatcher and requests a sync. A finished event with no data logs out and completes the auth
 * flow with a true result. An error event with no data, or with a null first pair element, shows a
 * network error. The user can then retry, ignore the error and log out anyway, or press back to
 * finish with a false result.
 */
package com.fenrolor.cacao.user.auth.screen;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.util.Pair;

import app.dispatch.MainThreadDispatchers;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.fenrolor.cacao.user.auth.ui.SignOutView;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import com.squareup.otto.Subscribe;
import flow.Flow;
import events.SyncErrorEvent;
import events.SyncFinishedEvent;

@AutoValue
public abstract class SignOutScreen implements Parcelable {

	public static SignOutScreen create() {
		return new SignOutScreenImpl();
	}

	SignOutView provideView(Context context) {
		return (SignOutView) View.inflate(context, R.layout.sign_out_view, null);
	}

	/**
	 * The presenter is created first, then the view is inflated, and the two are paired in a Link.
	 */
	public Link<SignOutPresenter, SignOutView> create(Context context, SignOutPresenterFactory factory) {
		SignOutPresenter p = factory.create(context);
		SignOutView v = provideView(context);
		return Link.create(p, v);
	}

	public static class SignOutPresenter extends BasePresenter<SignOutView> {

		private Context context;
		/**
		 * Guards registration so each register and unregister call takes effect at most once, even
		 * though onDestroy and both event handlers may try to unregister.
		 */
		private boolean registeredOnBus = false;

		SignOutPresenter(Context context) {
			this.context = context;
		}

		/**
		 * Always consumes the back press by finishing the flow with a false result.
		 */
		public boolean onBackPressed() {
			cancelSignOut();
			return true;
		}

		@Override
		protected void onDestroy() {
			unregisterFromSyncBus();
		}

		@Override
		protected void onLoad() {
			getView().showProgress();
			startSyncIfNetworkAvailable();
		}

		/**
		 * Handles {@link SyncFinishedEvent}.
		 */
		@Subscribe
		public void onSyncFinished(SyncFinishedEvent event) {
			// An event that carries data is ignored, so only a finished event with null data ends
			// the wait and triggers logout.
			if (event.getData() != null) return;
			unregisterFromSyncBus();
			afterSync();
		}

		/**
		 * Handles {@link SyncErrorEvent}.
		 */
		@Subscribe
		public void onSyncError(SyncErrorEvent event) {
			// An error event whose data is a pair with a non-null first element is ignored, and
			// the presenter stays registered.
			if (event.getData() == null || ((Pair) event.getData()).first == null) {
				unregisterFromSyncBus();
				getView().showNetworkError();
			}
		}

		public void onTryAgain() {
			getView().showProgress();
			startSyncIfNetworkAvailable();
		}

		public void onIgnore() {
			getView().showProgress();
			// Skips the sync entirely and logs out straight away.
			afterSync();
		}

		public void successfullySignOut() {
			Bundle bundle = new Bundle();
			bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
			Flow f = Flow.get(context);
			// Hands Flow an AuthCompleted screen whose bundle carries KEY_BOOLEAN_RESULT as true.
			f.set(AccountAuthenticatorFlowActivity.AuthCompleted.create(bundle));
		}

		public void cancelSignOut() {
			Bundle bundle = new Bundle();
			bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
			Flow f = Flow.get(context);
			// Same as successfullySignOut except that the bundle reports false, and no logout is
			// performed here.
			f.set(AccountAuthenticatorFlowActivity.AuthCompleted.create(bundle));
		}

		private void registerToSyncBus() {
			if (registeredOnBus) return;
			MainThreadDispatchers.mainSecondary.register(this);
			registeredOnBus = true;
		}

		private void unregisterFromSyncBus() {
			if (!registeredOnBus) return;
			MainThreadDispatchers.mainSecondary.unregister(this);
			registeredOnBus = false;
		}

		private void afterSync() {
			CacaoUtils.logout(context);
			successfullySignOut();
		}

		private void startSyncIfNetworkAvailable() {
			if (Preconditions.Network.isNetworkAvailable(context)) {
				startSync();
			} else {
				// Without a network no sync is requested and the presenter does not register, so
				// only the view's error state follows.
				getView().showError();
			}
		}

		private void startSync() {
			// Registration comes before the sync request so that a result event posted quickly
			// after the request still reaches this presenter.
			registerToSyncBus();
			CacaoUtils.requestSync(context, null, null);
		}
	}
}
