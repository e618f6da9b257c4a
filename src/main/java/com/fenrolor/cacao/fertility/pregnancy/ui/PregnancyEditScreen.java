/*
 * Loads one stored pregnancy by user state id, shows its status, conception, due and birth dates,
 * and writes edited dates back. On load the presenter subscribes to the fertility models. Each
 * store emitted is searched for the pregnancy and bound into the view; if the store or the
 * pregnancy is missing, the listener goes back instead. Picking a due or birth date updates the
 * held dates and saves them through replacePregnancyAsync, and the returned id replaces
 * userStateId. Leaving reports a completed edit only if a birth date was added after the first
 * bind.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityStore;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

import app.fertility.FertilityManager;
import app.pregnancy.Pregnancy2;

import logging.Logger2;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

@AutoValue
public abstract class PregnancyEditScreen implements Serializable {

  public static PregnancyEditScreen create(long userStateId) {
    return new AutoValue_PregnancyEditScreen(userStateId);
  }

  public PregnancyEditPresenter providePresenter(final Context context, final FertilityManager manager,
                                                 final PregnancyEditPresenter.PregnancyEditListener listener) {
    return new PregnancyEditPresenter(context, userStateId(), manager, listener);
  }

  public PregnancyEditView provideView(final Context context, final PregnancyEditPresenter presenter) {
    PregnancyEditView view = (PregnancyEditView) View.inflate(context, R.layout.v_pregnancy_edit, null);
    view.setScreen(presenter);
    return view;
  }

  /**
   * Id of the user state being edited. It is held by the AutoValue instance and passed to the
   * presenter.
   */
  public abstract long userStateId();

  public static class PregnancyEditPresenter extends BasePresenter<PregnancyEditView> {

    private final FertilityManager repository;
    private final PregnancyEditListener listener;
    /**
     * Kept from onLoad so onDestroy can end the fertility model subscription.
     */
    private Subscription subscription;
    private LocalDate dueDate;
    private LocalDate birthDate;
    private long userStateId;
    /**
     * 1 means birth and 0 means expected, as used by refreshDisplayMode and setDisplayMode.
     */
    private int displayMode;
    private UserState userState;
    private final Context context;
    private Pregnancy2 pregnancyInfo;
    /**
     * Records whether a birth date existed at the first bind. It is null until then and never
     * changes afterwards, which lets onUpPressed detect a newly entered birth date.
     */
    private Boolean birthDateSet;

    public PregnancyEditPresenter(final Context context, long userStateId, final FertilityManager manager,
                                  final PregnancyEditListener listener) {
      this.context = context;
      this.repository = manager;
      this.listener = listener;
      this.userStateId = userStateId;
    }

    private void onUserStateLoaded(FertilityStore fertilityStore) {
      if (fertilityStore == null) {
        listener.goBack();
        return;
      }

      // If the store has no pregnancy with this id, or the pregnancy has no user state, the user
      // is sent back.
      pregnancyInfo = fertilityStore.getPregnancy(userStateId);
      userState = pregnancyInfo == null ? null : pregnancyInfo.getUserState();
      if (userState == null) {
        listener.goBack();
        return;
      }
      bindUserState();
    }

    private static void logLoadError(Throwable e) {
      Logger2.error(e, "Error while loading user state");
    }

    private void bindUserState() {
      dueDate = new LocalDate(userState.getExpectedEndDate());

      final PregnancyEditView pregnancyEditView = getView();
      // A pregnancy still running today keeps birthDate unchanged. Any other pregnancy reads
      // birthDate from the real end date and locks the status control.
      if (pregnancyInfo.isPregnantToday()) {
        showExpectedStatus();
      } else {
        birthDate = new LocalDate(userState.getRealEndDate());
        showBirthStatus();
        pregnancyEditView.setStatusEnabled(false);
      }

      // Set only on the first bind; later emissions keep the original value.
      if (birthDateSet == null) {
        birthDateSet = birthDate != null;
      }

      pregnancyEditView.setDueDateText(new LocalDate(userState.getExpectedEndDate()));
      pregnancyEditView.setConceptionDateText(new LocalDate(userState.getStartDate()));
    }

    private void showBirthStatus() {
      PregnancyEditView pregnancyEditView = getView();
      pregnancyEditView.setStatusText(R.string.fe_status_birth);
      pregnancyEditView.setDeletePregnancyText(R.string.fe_user_state_delete_birth);
      pregnancyEditView.setBirthDateText(birthDate);
      pregnancyEditView.setDueDateEnabled(false);
      pregnancyEditView.setBirthDateVisible(true);
    }

    private void showExpectedStatus() {
      PregnancyEditView pregnancyEditView = getView();
      pregnancyEditView.setStatusText(R.string.fe_status_expected_pregnancy);
      pregnancyEditView.setDeletePregnancyText(R.string.fe_user_state_delete_expected);
      pregnancyEditView.setBirthDateVisible(false);

      // The status control stays disabled until 22 weeks after the start, so a birth cannot be
      // chosen before then.
      LocalDate earliestBirthDate = pregnancyInfo.getStart().plusWeeks(22);
      pregnancyEditView.setDueDateEnabled(true);
      if (LocalDate.now().isBefore(earliestBirthDate)) {
        pregnancyEditView.setStatusEnabled(false);
      }
    }


    public void deletePregnancy() {
      // Only the id is set on this state, so the delete receives just that. The listener goes back
      // before the delete event is tracked.
      UserState state = new UserState();
      state.setId(userStateId);
      repository.getUserStateRepository().delete(state);
      listener.goBack();
      AnalyticsTracker.getInstance(context).trackEvent("pregnancy_delete");
    }


    public void showDueDatePicker() {
      LocalDate latestBirthDate = pregnancyInfo.getStart().plusWeeks(22);

      // Capped at today. For example, if today is 250 days after the start, the bound becomes
      // today instead of start + 300 days.
      LocalDate earliestBirthDate = pregnancyInfo.getStart().plusDays(300);
      LocalDate referencePoint = LocalDate.now();
      if (referencePoint.isBefore(earliestBirthDate)) {
        earliestBirthDate = referencePoint;
      }

      // Preselects the birth date, or the due date if there is no birth date.
      LocalDate selectedDate = birthDate;
      if (selectedDate == null) {
        selectedDate = dueDate;
      }
      // The preselected date is never later than today
      if (referencePoint.isBefore(selectedDate)) {
        selectedDate = referencePoint;
      }

      // Passes the preselected date, then start + 22 weeks, then the capped start + 300 days, in
      // that order.
      getView().showBirthDatePicker(selectedDate, latestBirthDate, earliestBirthDate);
    }

    public void onBirthDateSet(int year, int month, int dayOfMonth) {
      // The picker month is 0-based, hence month + 1.
      DateTime dateTime = new DateTime().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth);
      birthDate = new LocalDate(dateTime);
      saveDates();
    }

    public void openDueDatePicker() {
      LocalDate latestStart = pregnancyInfo.getStart().plusWeeks(22);
      LocalDate earliestStart = pregnancyInfo.getStart().plusDays(300);
      // Uses the same two bounds as showDueDatePicker, without capping at today, and preselects
      // the current due date.
      getView().showDueDatePicker(dueDate, latestStart, earliestStart);
    }

    public void onDueDateSet(int year, int month, int dayOfMonth) {
      // month + 1 converts the picker's 0-based month. The LocalDate conversion drops the current
      // time of day.
      DateTime dateTime = new DateTime().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth);
      dueDate = new LocalDate(dateTime);
      saveDates();
    }

    public void refreshDisplayMode() {
      // 1: birth, 0: expected
      displayMode = 1;
      if (birthDate == null) {
        displayMode = 0;
      }
      // A held birth date opens the dialog in birth mode; otherwise it opens in expected mode.
      getView().showStatusDialog(displayMode);
    }

    public void setDisplayMode(int displayType) {
      displayMode = displayType;
      switch (displayMode) {
        case 1:
          // Birth mode opens the birth date picker instead of changing the status texts directly.
          showDueDatePicker();
          break;
        case 0:
          showExpectedStatus();
          break;
        default:
          throw new IllegalArgumentException(displayMode + " is not supported");

      }
    }

    /**
     * Writes the due and birth dates into the user state and saves the pregnancy.
     */
    public void saveDates() {
      userState.setExpectedEndDate(dueDate.toDate());
      // Cleared first, so a null birthDate removes any stored real end date.
      userState.setRealEndDate(null);
      if (birthDate != null) {
        userState.setRealEndDate(birthDate.toDate());
      }

      // The pregnancy is saved under the default user id read from preferences.
      long defaultUserId = PreferenceUtils.getLong2(context, "key_default_user_id");
      repository.replacePregnancyAsync(pregnancyInfo, defaultUserId)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onInserted, this::onInsertError);
    }

    private void onInserted(Long id) {
      // The saved pregnancy's id replaces userStateId, so later lookups and deletes use that id.
      userStateId = id;
    }

    private void onInsertError(Throwable throwable) {
      Logger2.error(throwable, "Error while inserting pregnancy");
      // After logging, the error message is shown to the user as a toast.
      getView().showToast(throwable.getMessage());
    }
    @Override
    protected void onDestroy() {
      super.onDestroy();
      subscription.unsubscribe();
    }

    @Override
    protected void onLoad() {
      super.onLoad();
      // Each emission of the fertility models rebinds the view. The subscription is kept so
      // onDestroy can end it.
      subscription = subscribeToStates();
      getView().setTitle(R.string.fe_user_state_edit_title);
    }

    private Subscription subscribeToStates() {
      return repository.getFertilityModels()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onUserStateLoaded, (e) -> logLoadError(e));
    }

    public void onUpPressed() {
      // True only when no birth date existed at the first bind and one has been picked since. For
      // example, giving an expected pregnancy a birth date leads to the congratulations flow,
      // while an already-born pregnancy just goes back.
      if (birthDateSet != null && !birthDateSet && birthDate != null) {
        listener.onEditCompleted(birthDate);
      } else {
        listener.goBack();
      }
    }

    public interface PregnancyEditListener {
      void onEditCompleted(LocalDate birthDate);

      void goBack();
    }
  }
}
