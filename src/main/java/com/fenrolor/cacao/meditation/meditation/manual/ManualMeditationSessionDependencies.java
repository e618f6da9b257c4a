/*
 * Builds presenters that edit one stored manual meditation session. createPresenter resolves each
 * of the six providers at call time and passes the results, with the session id, to
 * EditManualMeditationPresenter. That presenter copies the stored start day, start time and length
 * into the fields the base presenter edits; persistMeditation then stores what buildMeditation
 * returns under the same id.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.repository.UserConfigRepository;

import app.fitness.FitSubscriptionManager;
import app.meditation.MeditationRepository;
import app.meditation.MeditationRepository2;
import app.state.StateStore;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds providers rather than instances, as AddManualMeditationPresenterDependencies does; each
 * createPresenter call builds an edit presenter for one completed session.
 */
public final class ManualMeditationSessionDependencies {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<StateStore> userProvider;

  private final javax.inject.Provider<FitSubscriptionManager> googleFitProvider;

  private final javax.inject.Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final javax.inject.Provider<MeditationRepository2> dataSourceProvider;

  private final javax.inject.Provider<WellnessRepository> wellnessRepositoryProvider;

  public ManualMeditationSessionDependencies(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<StateStore> userProvider, javax.inject.Provider<FitSubscriptionManager> googleFitProvider, javax.inject.Provider<UserConfigRepository> userConfigRepositoryProvider, javax.inject.Provider<MeditationRepository2> dataSourceProvider, javax.inject.Provider<WellnessRepository> wellnessRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.googleFitProvider = googleFitProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.wellnessRepositoryProvider = wellnessRepositoryProvider;
  }

  public AddManualMeditationScreen.AddEditManualMeditationPresenter createPresenter(String completedExerciseId) {
    // Providers are resolved on each call, so each presenter gets whatever instances the bindings
    // return at that moment; userConfigRepository goes before googleFit to match the presenter's
    // parameter order, the reverse of this class's fields.
    return new EditManualMeditationPresenter(completedExerciseId, contextProvider.get(), userProvider.get(), userConfigRepositoryProvider.get(), googleFitProvider.get(), dataSourceProvider.get(), wellnessRepositoryProvider.get());
  }

  /**
   * Starts without a card: onLoad reads the stored session, then its card, and shows both. Saving
   * writes the session back under its own key instead of inserting a new one.
   */
  static class EditManualMeditationPresenter extends AddManualMeditationScreen.AddEditManualMeditationPresenter {
    private final String completedExerciseId;

    EditManualMeditationPresenter(String completedExerciseId, Context context, StateStore userDataProvider, UserConfigRepository userConfigRepository, FitSubscriptionManager googleFit, MeditationRepository2 dataSource, WellnessRepository wellnessRepository) {
      super(null, context, userDataProvider, userConfigRepository, googleFit, dataSource, wellnessRepository);
      this.completedExerciseId = completedExerciseId;
    }

    private MeditationRepository sessions() {
      // Builds a loader for the Firebase user id read at call time, so loading and saving each use
      // the user signed in at that moment.
      return dataSource.createDetailLoader(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
    }

    @Override
    protected void onLoad() {
      // first() takes one emission of the session and one of the card, so later changes to the
      // stored data do not rebind the screen. The card key is the last path segment of
      // exerciseRef: a ref ending in /abc looks up abc. showSession runs in doOnNext before
      // observeOn, on the thread the repository emits on, while bindScreen runs on the main
      // thread; an error at any step goes to ErrorLogger and leaves the screen unbound.
      sessions().completedExercises(completedExerciseId)
          .first()
          .flatMap(session -> dataSource.findExercise(Uri.parse(session.value().exerciseRef()).getLastPathSegment())
              .first()
              .doOnNext(card -> showSession(session.value(), card)))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(card -> bindScreen(card.value()), ErrorLogger.instance::logError);
    }

    private void showSession(MeditationSessionData session, Data<com.fenrolor.cacao.meditation.model.data.MeditationCard> card) {
      exerciseData = card;
      DateTime start = new DateTime(session.start());
      // date keeps the day at midnight in the default zone, and startTime keeps the clock time of
      // the same instant.
      date = start.withTimeAtStartOfDay();
      startTime = start.toLocalTime();
      // Whole minutes, truncated: a session lasting 90,000 ms, a minute and a half, gives 1.
      duration = TimeUnit.MILLISECONDS.toMinutes(session.end() - session.start());
    }

    @Override
    void persistMeditation() {
      sessions().saveCompletedExercise(buildMeditation(), completedExerciseId);
      // Refreshes the score for the session's day.
      wellnessRepository.refreshMindfulnessScore(date.toLocalDate());
    }
  }
}
