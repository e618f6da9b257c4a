package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityStore;
import com.fenrolor.cacao.fertility.pregnancy.model.FertilityValidationError;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.pdcore.viewmodel.CycleState;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

import app.fertility.FertilityManager;
import app.pregnancy.Pregnancy2;
import app.pregnancy.PregnancyFactory;

import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Screen for adding a pregnancy. The user selects a date and the screen shows the date that is
 * calculated from it.<br/>
 *
 * The {@link PregnancyAddScreen} uses the {@link PregnancyAddScreen.PregnancyAddPresenter} as a presenter and the
 * {@link PregnancyAddView} as a view.<br/>
 *
 */
@AutoValue
public abstract class PregnancyAddScreen implements Serializable {

  /**
   * Carries no fields; the screen's state lives in the presenter it provides.
   */
  public static PregnancyAddScreen create() {
    return new AutoValue_PregnancyAddScreen();
  }

  /**
   * Each call builds a new presenter, so the selected date and result are not shared between
   * presenters.
   */
  public PregnancyAddPresenter providePresenter(final Context context, final FertilityManager fertilityManager,
                                                final PregnancyFactory pregnancyFactory,
                                                final PregnancyAddPresenter.PregnancyAddListener listener) {
    return new PregnancyAddPresenter(context, fertilityManager, pregnancyFactory, listener);
  }

  public PregnancyAddView provideView(final Context context, final PregnancyAddPresenter presenter) {
    // The root of this layout must be a PregnancyAddView or the cast fails.
    PregnancyAddView view = (PregnancyAddView) View.inflate(context, R.layout.v_pregnancy_add, null);
    view.setPresenter(presenter);
    return view;
  }

  /**
   * A {@link PregnancyAddPresenter} is responsible for listening for back button events and events from the
   * pregnancy calculation area (the dates of the pregnancy).<br/>
   * This also holds state and updates views with the response.
   */
  public static class PregnancyAddPresenter extends BasePresenter<PregnancyAddView> {

    /**
     * Date currently selected by the user.
     */
    private LocalDate selectedDate;

    /**
     * Earliest date the user can pick, or null for no lower limit.
     */
    private LocalDate lastPeriodDate;

    /**
     * Latest date the user can pick.
     */
    private LocalDate maxDate;

    /**
     * The result calculation from the calculator.
     */
    private Pregnancy2 calculationResult;

    /**
     * A {@link PregnancyAddListener} will be notified when the back button is pressed or when
     * the user has finished adding the pregnancy.
     */
    private final PregnancyAddListener listener;
    private final Context context;
    private final FertilityManager repository;
    private final PregnancyFactory calculator;

    /**
     * Selected calculation type: 0 direct, 1 second, 2 third and 3 first calculation option.
     */
    private int conceptionType;

    /**
     * Optional initial date for the direct calculation, also passed to the third calculation option.
     */
    private LocalDate initialDate = null;

    /**
     * Optional end date passed to the third calculation option.
     */
    private LocalDate endDate = null;

    public PregnancyAddPresenter(final Context context, final FertilityManager fertilityManager,
                                 final PregnancyFactory pregnancyFactory,
                                 final PregnancyAddListener pregnancyAddListener) {
      listener = pregnancyAddListener;
      this.context = context;
      this.repository = fertilityManager;
      this.calculator = pregnancyFactory;
    }

    /**
     * Recalculates the first option and updates the data in a screen.
     */
    private void calculateFirst() {
      getView().setCalculateVia(R.string.fe_pregnancy_add_first);
      getView().setDateSelectionTitle(R.string.fe_pregnancy_add_first);
      getView().setDateSelection(selectedDate);
      subscribeResult(calculator.createCompleted(selectedDate), R.string.pregnancy_add_due_date);
    }

    /**
     * Recalculates the second option and updates the data in a screen.
     */
    private void calculateSecond() {
      getView().setCalculateVia(R.string.pregnancy_add_second);
      getView().setDateSelectionTitle(R.string.pregnancy_add_second);
      getView().setDateSelection(selectedDate);
      subscribeResult(calculator.createExpected(selectedDate), R.string.pregnancy_add_due_date);
    }

    /**
     * Recalculates the third option and updates the data in a screen.
     */
    private void calculateThird() {
      getView().setCalculateVia(R.string.pregnancy_add_third);
      getView().setDateSelectionTitle(R.string.pregnancy_add_third);
      getView().setDateSelection(selectedDate);
      subscribeResult(calculator.createWithinRange(selectedDate, initialDate, endDate),
              R.string.pregnancy_add_calculated);
    }

    /**
     * Recalculates the direct option and updates the {@link PregnancyAddView}.
     */
    private void calculateDirect() {
      getView().setDateSelection(selectedDate);
      subscribeResult(calculator.createFromStart(selectedDate), R.string.pregnancy_add_start_of_pregnancy);
    }

    /**
     * Creates a default model for {@link PregnancyAddView}: a pregnancy that started three months ago.
     *
     * @return Pregnancy object.
     */
    private Pregnancy2 buildDefaultData() {
      // Sample model shown before any calculation. The pregnancy starts 3 months back and is due
      // 280 days after that, about 189 days from today. The state's start date is 14 days after
      // the start.
      LocalDate startDate = LocalDate.now().minusMonths(3);
      UserState userState = new UserState();

      LocalDate expectedEnd = startDate.plusDays(280);

      userState.setStartDate(startDate.plusDays(14).toDate());
      userState.setExpectedEndDate(expectedEnd.toDate());

      return Pregnancy2.create(startDate, userState);
    }

    /**
     * Creates an {@link Action1} that will receive possible errors from calculations.
     *
     * @return the {@link Action1} that will retrieve errors.
     */
    private Action1<Throwable> createErrorHandler() {
      return e -> handleValidationError(e);
    }

    private void initScreen() {
      PregnancyAddView view = getView();
      view.setScreenTitle(R.string.pregnancy_add_title);
      view.setFebEnabled(false);
      view.setData(buildDefaultData());
    }

    /**
     * Handles {@link FertilityValidationError} and shows a toast with the correct message
     * (when applicable).
     */
    private void handleValidationError(final Throwable th) {
      if (!(th instanceof FertilityValidationError)) {
        showError(th);
        return;
      }
      FertilityValidationError fertilityValidationError = (FertilityValidationError) th;
      switch (fertilityValidationError.getErrorType()) {
        case 100:
          getView().showToast(R.string.add_pregnancy_first_day_invalid);
          break;
        case 101:
          getView().showToast(R.string.add_pregnancy_second_day_invalid);
          break;
      }
    }

    /**
     * The store argument is not read; it only chains the save after the fertility models emit. The
     * analytics event is tracked when this method runs.
     */
    private Observable<Long> createPregnancyObservable(FertilityStore state) {
      long defaultUserId = PreferenceUtils.getLong2(context, "key_default_user_id");
      final Observable<Long> createPregnancyObservable = repository.savePregnancy(calculationResult, defaultUserId);
      AnalyticsTracker.getInstance(context).trackEvent("pregnancy_start");
      return createPregnancyObservable;
    }

    private static void onPregnancyStarted(Long userId) {

    }

    private void showError(final Throwable e) {
      Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
    /**
     * The result is kept even without a view, so startTracking can save it. Labels are refreshed
     * only while a view is attached.
     */
    private void onResultReceived(final Integer stringRes, final Pregnancy2 pregnancy) {
      calculationResult = pregnancy;
      if (hasView()) {
        getView().setCalculatedLabel(stringRes);
        getView().setCalculatedValue(new LocalDate(calculationResult.getUserState().getExpectedEndDate()));
      }
    }
    private void subscribeResult(final Observable<Pregnancy2> calculationOperation,
                                 final Integer calculatedLabelStringRes) {
      // Results go to onResultReceived with the given label. Failures go to handleValidationError,
      // which shows a toast only for error types 100 and 101.
      calculationOperation.first().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(pregnancy ->
          onResultReceived(calculatedLabelStringRes, pregnancy),
          createErrorHandler());
    }

    /**
     * A given initialDate becomes both the selection and the lower bound. Otherwise the selection
     * is today and the lower bound is 42 weeks (294 days) back. The upper bound is always today.
     */
    private void initDefaults() {
      PregnancyAddView view = getView();
      view.setCalculateVia(R.string.pregnancy_add_first);
      view.setDateSelectionTitle(R.string.pregnancy_add_first);

      if (initialDate != null) {
        selectedDate  = new LocalDate(initialDate);
        lastPeriodDate = new LocalDate(initialDate);
      } else {
        selectedDate = LocalDate.now();
        lastPeriodDate = selectedDate.minusWeeks(42);
      }

      maxDate = LocalDate.now();
      calculateDirect();
    }

    /**
     * Type values are 0 direct, 1 second, 2 third and 3 first, matching the radio mapping in
     * PregnancyAddView; any other value throws.
     */
    public void setConceptionType(final int type) {
      // Re-selecting the current type keeps the date and the result. After onLoad the type is 0,
      // so picking the direct option then does not run initDefaults.
      if (type == this.conceptionType) {

        // Type did not change
        return;
      }

      // Drops the previous type's result; a new one is set only when the recalculation below
      // delivers.
      calculationResult = null;
      conceptionType = type;

      switch (conceptionType) {
        case 0:
          initDefaults();
          break;
        case 1:
          // Second option: today, bounded from 13 days back to 280 days ahead.
          selectedDate = LocalDate.now();
          lastPeriodDate = LocalDate.now().minusDays(13);
          maxDate = LocalDate.now().plusDays(280);
          setSelectedDate(selectedDate);
          break;
        case 2:
          // Third option: today, bounded from 280 days back to today.
          selectedDate = LocalDate.now();
          lastPeriodDate = LocalDate.now().minusDays(280);
          maxDate = LocalDate.now();
          setSelectedDate(selectedDate);
          break;
        case 3:
          // First option: today, with no lower bound and today as the upper bound.
          selectedDate = LocalDate.now();
          lastPeriodDate = null;
          maxDate = LocalDate.now();
          setSelectedDate(selectedDate);
          break;
        default:
          throw new UnsupportedOperationException("Conception type not supported! " + conceptionType);

      }
    }

    /**
     * Opens the conception type dialog from the {@link PregnancyAddView} with the current conception type.
     */
    public void showConceptionTypeDialog() {
      getView().showConceptionTypeDialog(conceptionType);
    }

    /**
     * Recalculates with the option matching conceptionType, using the same numbering as
     * setConceptionType.
     */
    public void setSelectedDate(final LocalDate localDate) {
      selectedDate = localDate;
      switch (conceptionType) {
        case 0:
          calculateDirect();
          break;
        case 1:
          calculateSecond();
          break;
        case 2:
          calculateThird();
          break;
        case 3:
          calculateFirst();
          break;
        default:
          throw new UnsupportedOperationException("Conception type not supported! " + conceptionType);
      }
    }

    public void showDatePicker() {
      PregnancyAddView view = getView();
      view.showDatePicker(selectedDate, lastPeriodDate, maxDate);
    }

    /**
     * Saves the calculated pregnancy.
     * {@link #showError(Throwable)} is called on failure and the {@link PregnancyAddListener#onFinished()}
     * is notified once the save operation has completed.<br/>
     *
     */
    public void startTracking() {
      // The saved id is not used; navigation happens only through listener.onFinished.
      repository.getFertilityModels().first().subscribeOn(Schedulers.io()).flatMap(after -> createPregnancyObservable(after)).observeOn(AndroidSchedulers.mainThread())
          .subscribe(PregnancyAddPresenter::onPregnancyStarted, this::showError, listener::onFinished);
    }

    /**
     * The passed state is not read. This resets to the direct option's defaults without changing
     * conceptionType.
     */
    public void onRefresh(CycleState screen) {
      initDefaults();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
    }

    /**
     * Resets the screen to the direct calculation with today's date and tracks the screen.
     */
    @Override
    protected void onLoad() {
      super.onLoad();
      // Sets the type directly, so no picker bounds are set here. They keep their previous values,
      // which are null on first load, until a type change or onRefresh.
      conceptionType = 0;
      selectedDate = LocalDate.now();
      initScreen();
      AnalyticsTracker.getInstance(context).trackScreen("pregnancy_add");
    }

    /**
     * Called by the {@link PregnancyAddView} when the back button has pressed.
     * This method will pass the event to the {@link PregnancyAddListener}.
     */
    public void onUpPressed() {
      listener.goBack();
    }

    /**
     * A listener that should be notified if the user wants to start tracking or go back.
     */
    public static interface PregnancyAddListener {

      /**
       * Called on start tracking.
       */
      void onFinished();

      /**
       * Called when the user navigates back.
       */
      void goBack();

    }
  }
}
