/*
 * Hosts the settings area as one activity whose back stack is a Flow history of screen keys. An
 * intent from createIntent carries the starting key. onCreate builds the dependency components
 * before the base class starts, and createFlowConfiguration seeds the history with that key above
 * a finish signal. Each navigation passes through dispatch, which either inflates an in-place view
 * from the key's component, launches a separate activity, or runs a one-shot action such as
 * opening a link, showing a chooser or signing out. onActivityResult lets the integrations helper
 * handle results before the base class sees them.
 */
package com.fenrolor.cacao.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.customtabs.CustomTabsHelper;
import app.di.ActivityScope;
import app.di.AppComponent2;
import app.di.ScreenComponentFactory;
import app.firmware.SyncEventRecorder;
import app.flow.FlowActivity;

import auth.AccountUtils;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyAddActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyAddScreen;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyEditActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyEditScreen;
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalActivity;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaActivity;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededScreen;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessScreen;
import com.fenrolor.cacao.leaf.ota.ui.OtaActivity;
import com.fenrolor.cacao.leaf.ota.ui.OtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaActivity;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.legal.ReproductiveHealthLegalActivity;
import com.fenrolor.cacao.legal.ReproductiveHealthLegalScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateActivity;
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateScreen;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.settings.goals.SleepGoalScreen;
import com.fenrolor.cacao.settings.integrations.IntegrationsScreen;
import com.fenrolor.cacao.settings.ivy.IvyScreen;
import com.fenrolor.cacao.settings.leaf.LeafScreen;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsScreen;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen;
import com.fenrolor.cacao.settings.legal.LegalScreen;
import com.fenrolor.cacao.settings.profile.ProfileScreen;
import com.fenrolor.cacao.settings.programcontent.ProgramContentScreen;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen;
import com.fenrolor.cacao.settings.spring.SpringScreen;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen;
import com.fenrolor.cacao.settings.time.TimeScreen;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsScreen;
import com.fenrolor.cacao.settings.time.alarms.weekdays.TimeWeekDaysScreen;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.pdcore.repository.WeightRepository;
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel;
import com.google.auto.value.AutoValue;
import com.google.firebase.auth.FirebaseAuth;

import flow.Flow;
import flow.History;

import java.io.Serializable;

import kotlin.Lazy;

import logging.Logger2;

import ota.OtaModel;

import org.joda.time.LocalDate;
import org.koin.java.KoinJavaComponent;

import googlefit.ActivityScopeHelper;

import web.UriScreen;

public class SettingsFlowActivity extends FlowActivity {

	/**
	 * Plain string keys for destinations with no screen class. dispatch matches them with equals,
	 * so a key equal to one of these strings, wherever it was pushed, takes the same branch.
	 */
	public static final Object deviceSelectionFlowKey = "flow_device_selection";
	public static final Object googlePlayFlowKey = "flow_google_play";
	public static final Object tailoredGoalFlowKey = "flow_water_intake_tailored_goal";
	public static final Serializable signOutFlowKey = "flow_sign_out";

	/**
	 * Built in onCreate and shared by every in-place screen, which derives its own component from
	 * it in dispatch.
	 */
	private ScreenComponentFactory screenComponent;
	/**
	 * The same instance is handed to IntegrationsScreen and is consulted first in
	 * onActivityResult, so results started by that screen come back through it.
	 */
	private ActivityScopeHelper activityResultHandler;
	/**
	 * Starting key read from the intent extra; createFlowConfiguration pushes it, so it must be
	 * set before the history is built.
	 */
	private Serializable screen;
	private SpringService springService;
	private HydrationGoalRepository hydrationGoalRepository;

	/**
	 * Koin resolves these lazily on the first getValue, so only the sign-out path in
	 * clearEncryptionData ever creates them.
	 */
	private final Lazy<EncryptionViewModel> encryptionViewModel = KoinJavaComponent.inject(EncryptionViewModel.class);
	private final Lazy<WeightRepository> pdRepository = KoinJavaComponent.inject(WeightRepository.class);

	/**
	 * CLEAR_TOP with SINGLE_TOP means that if an instance already exists in the task, the
	 * activities above it are removed and that instance receives the intent instead of a new one
	 * being created.
	 */
	public static Intent createIntent(Context context, Serializable screen) {
		Intent intent = new Intent(context, SettingsFlowActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("screen", screen);
		return intent;
	}

	/**
	 * The repository is taken from the application component at construction, so that component
	 * must already exist when the system instantiates this activity.
	 */
	public SettingsFlowActivity() {
		hydrationGoalRepository = CacaoApplication.CacaoApplicationHolder.getComponent().hydrationGoalRepository();
	}

	@Override
	public History createFlowConfiguration() {
		// The finish key sits under the starting screen, so going back from the first screen lands
		// on it and dispatch closes the activity.
		return History.emptyBuilder()
				.push(FINISH_SIGNAL_KEY)
				.push(screen)
				.build();
	}

	/**
	 * The weight repository is cleared whether or not a user is signed in. Only the encryption
	 * data depends on a Firebase user id, and a missing id is just logged.
	 */
	public void clearEncryptionData() {
		if (CacaoApplication.CacaoApplicationHolder.getFirebaseUserId() == null) {
			Logger2.tag("ENCRYPTION").log("User is not logged in, can't delete key!");
		} else {
			encryptionViewModel.getValue().clearEncryptionData();
		}
		pdRepository.getValue().clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BluetoothPermissionManager bluetoothPermissionManager = new BluetoothPermissionManager(this);
		activityResultHandler = new ActivityScopeHelper(this);
		// Expects the intent built by createIntent, which always puts the "screen" extra.
		screen = getIntent().getExtras().getSerializable("screen");

		AppComponent2 applicationComponent = CacaoApplication.CacaoApplicationHolder.getComponent();
		SyncEventRecorder syncEventRecorder = applicationComponent.syncEventRecorderFactory().create(bluetoothPermissionManager);
		screenComponent = applicationComponent.screenComponentFactory(new ActivityScope(this, this, syncEventRecorder));
		springService = applicationComponent.springService();
		// The base class runs last, after screen, screenComponent and springService are ready for
		// anything it triggers.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Finishes when the account is gone, for example after the sign-out branch removed it
		// while another activity was in front.
		if (!AccountUtils.hasAccount(this)) {
			finish();
		}
	}

	/**
	 * Three kinds of outcome. Keys that yield a view set the current key and swap the content with
	 * a direction animation. Keys that launch another activity set the current key first and show
	 * no view. One-shot actions call completeTraversal and return early, without setting a key or
	 * reaching the final callback. A key that matches no branch shows nothing, but the traversal
	 * is still completed.
	 */
	@Override
	public void dispatch(Flow.Traversal outgoingTraversal, Flow.TraversalCallback callback) {
		Object newScreen = outgoingTraversal.destination.top();

		if (isDuplicateTraversal(outgoingTraversal)) {
			// A duplicate call for a traversal that is already running can be ignored.
			callback.onTraversalCompleted();
			return;
		}

		View newView = null;

		if (FINISH_SIGNAL_KEY.equals(newScreen)) {
			finish();
			overridePendingTransition(R.anim.stay, R.anim.fade_out_fast);
		} else if (newScreen instanceof SettingsScreen) {
			newView = ((SettingsScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof ProfileScreen) {
			newView = ((ProfileScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof LeafScreen) {
			newView = ((LeafScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof SpringScreen) {
			newView = ((SpringScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof TimeScreen) {
			newView = ((TimeScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof IvyScreen) {
			newView = ((IvyScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof CalibrateScreen) {
			// External activities get the current key set before launch, so the history's top
			// stays on this key while the other activity is in front.
			setCurrentKey(newScreen);
			startActivityWithTransition(CalibrateActivity.createIntent(this, ((CalibrateScreen) newScreen).getSpringDevice()), 2);
		} else if (newScreen instanceof AlarmsScreen) {
			newView = ((AlarmsScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof TimeAlarmsScreen) {
			newView = ((TimeAlarmsScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof WeekDaysScreen) {
			newView = ((WeekDaysScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof TimeWeekDaysScreen) {
			newView = ((TimeWeekDaysScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof InactivityAlertScreen) {
			newView = ((InactivityAlertScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof LegalScreen) {
			newView = ((LegalScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof IntegrationsScreen) {
			// Unlike the other view screens, this one also binds the activity-result helper, so it
			// can start activities and receive their results.
			newView = ((IntegrationsScreen) newScreen).bindModule(screenComponent, activityResultHandler).mvp().getView();
		} else if (newScreen instanceof SyncSettingsScreen) {
			newView = ((SyncSettingsScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof ActivityGoalScreen) {
			newView = ((ActivityGoalScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof SleepGoalScreen) {
			newView = ((SleepGoalScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof MeditationGoalScreen) {
			newView = ((MeditationGoalScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof ProgramContentScreen) {
			newView = ((ProgramContentScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof SubscriptionInfoScreen) {
			newView = ((SubscriptionInfoScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof ReproductiveHealthScreen) {
			setCurrentKey(newScreen);
			// openReproductiveHealth finishes this activity, so the key set just before only lives
			// until that finish.
			openReproductiveHealth();
		} else if (deviceSelectionFlowKey.equals(newScreen)) {
			setCurrentKey(newScreen);
			startActivityWithTransition(DeviceSelectionFlowActivity.getStartIntent(this), 2);
		} else if (googlePlayFlowKey.equals(newScreen)) {
			try {
				// Tries the store app's market scheme first. If no activity handles it,
				// ActivityNotFoundException falls back to the same listing over https in any
				// browser.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wellnessapp")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.wellnessapp")));
			}
			completeTraversal(callback);
			return;
		} else if (newScreen instanceof PregnancyEditScreen) {
			setCurrentKey(newScreen);
			startActivityWithTransition(PregnancyEditActivity.newIntent(this, ((PregnancyEditScreen) newScreen).userStateId()), 1);
		} else if (newScreen instanceof PregnancyAddScreen) {
			setCurrentKey(newScreen);
			startActivityWithTransition(PregnancyAddActivity.getStartIntent(this), 3);
		} else if (newScreen instanceof UriScreen) {
			CustomTabsHelper.openUrl(this, ((UriScreen) newScreen).getUri());
			completeTraversal(callback);
			return;
		} else if (newScreen instanceof UnleashLeafScreen) {
			setCurrentKey(newScreen);
			startActivityWithTransition(UnleashLeafActivity.createIntent(this, 0), 1);
		} else if (newScreen instanceof OtaScreen) {
			setCurrentKey(newScreen);
			OtaModel otaModel = ((OtaScreen) newScreen).otaModel();
			// OtaActivity receives the device type, while the time and Ivy variants receive the
			// undercover flag from the same OtaModel.
			startActivityWithTransition(OtaActivity.createIntent(this, otaModel.leafId(), otaModel.fwSettingsId(), otaModel.deviceType()), 1);
		} else if (newScreen instanceof TimeOtaScreen) {
			setCurrentKey(newScreen);
			OtaModel otaModel = ((TimeOtaScreen) newScreen).getOtaModel();
			startActivityWithTransition(TimeOtaActivity.createIntent(this, otaModel.leafId(), otaModel.fwSettingsId(), otaModel.isUndercoverOta()), 1);
		} else if (newScreen instanceof IvyOtaScreen) {
			setCurrentKey(newScreen);
			// Both this key and IvyOtaFwUpdateNeededScreen open IvyOtaActivity with identical
			// arguments; only the accessor on the key differs.
			OtaModel otaModel = ((IvyOtaScreen) newScreen).device();
			startActivityWithTransition(IvyOtaActivity.createIntent(this, otaModel.leafId(), otaModel.fwSettingsId(), otaModel.isUndercoverOta()), 1);
		} else if (newScreen instanceof IvyOtaFwUpdateNeededScreen) {
			setCurrentKey(newScreen);
			OtaModel otaModel = ((IvyOtaFwUpdateNeededScreen) newScreen).getOtaModel();
			startActivityWithTransition(IvyOtaActivity.createIntent(this, otaModel.leafId(), otaModel.fwSettingsId(), otaModel.isUndercoverOta()), 1);
		} else if (newScreen instanceof FwUpdateSuccessScreen) {
			newView = ((FwUpdateSuccessScreen) newScreen).component(screenComponent).mvp().getView();
		} else if (newScreen instanceof ChooserRequest) {
			ChooserRequest request = (ChooserRequest) newScreen;
			startActivity(Intent.createChooser(request.getIntent(), request.getTitle()));
			completeTraversal(callback);
			return;
		} else if (newScreen.equals(signOutFlowKey)) {
			clearEncryptionData();
			AccountUtils.removeAccount(this);
			FirebaseAuth.getInstance().signOut();
			completeTraversal(callback);
			return;
		} else if (tailoredGoalFlowKey.equals(newScreen)) {
			setCurrentKey(newScreen);
			// Looks up today's hydration goal and takes only the first emission. isEmpty turns "no
			// goal yet" into true, so openTailoredGoal receives firstTime = true. The launch
			// happens asynchronously, after this method has already completed the traversal. On
			// error the failure is logged and no activity starts.
			hydrationGoalRepository.forDay(LocalDate.now())
					.map(org.midefen.option.Option::isEmpty)
					.first()
					.subscribe(
							this::openTailoredGoal,
							ErrorLogger.AppErrors::logError
					);
		} else if (newScreen instanceof ReproductiveHealthLegalScreen) {
			setCurrentKey(newScreen);
			startActivityWithTransition(ReproductiveHealthLegalActivity.newIntent(this, (Parcelable) newScreen), 2);
		}

		// Only view-producing branches leave newView non-null; every activity-launching branch
		// leaves it null and skips the content swap.
		if (newView != null) {
			setCurrentKey(newScreen);
			applyDirectionAnimation(newView, outgoingTraversal.direction);
			setContentView(newView);
		}

		callback.onTraversalCompleted();
	}

	private void openReproductiveHealth() {
		Intent intent = ReproductiveHealthActivity.Launcher.createIntent(this, null);
		// Starts in a new task and finishes this activity, so backing out of reproductive health
		// does not return to settings.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.transition_slide_down_enter, R.anim.transition_slide_down_exit);
		finish();
	}

	/**
	 * firstTime is true when no goal exists for today, as mapped in the tailored-goal branch of
	 * dispatch.
	 */
	private void openTailoredGoal(Boolean firstTime) {
		startActivityWithTransition(TailoredGoalActivity.Companion.createIntent(this, firstTime), 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A true return means the helper consumed the result; skipping super stops the base class
		// from handling it again.
		if (activityResultHandler.handleActivityResult(requestCode, resultCode, data)) {
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Used as a navigation key: dispatch shows a system chooser for the wrapped intent under this
	 * title and leaves the current screen as it is.
	 */
	public abstract static class ChooserRequest implements Parcelable {
		public abstract Intent getIntent();

		public abstract String getTitle();

		/**
		 * Returns a TellFriendsKeyParcel holding the intent and title; callers only see it as a
		 * ChooserRequest.
		 */
		public static ChooserRequest create(Intent intent, String title) {
			return new TellFriendsKeyParcel(intent, title);
		}
	}

}
