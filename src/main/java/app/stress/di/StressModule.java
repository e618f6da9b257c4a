/*
 * Supplies stress-related services. Its single Scheduler goes to both the stress repository
 * factory and StressFactorsService.
 */
package app.stress.di;

import com.fenrolor.algorithms.merge.ValueMerger;
import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.stress.StressRepositoryFactory;
import com.fenrolor.cacao.stress.model.ActivityDayProvider;
import com.fenrolor.cacao.stress.model.ActivityDayProviderFactory;
import com.google.firebase.database.FirebaseDatabase;

import app.gson.model.JsonMapper;

import rx.Scheduler;

public class StressModule {

  private Scheduler scheduler;

  public StressModule(Scheduler scheduler) {
    this.scheduler = scheduler;
  }

  public ActivityDayProvider activityStressViewStateService(
      ActivityDayProviderFactory activityDayProviderFactory) {
    // Each call builds a new ValueMerger, so providers made by separate calls never share one.
    return activityDayProviderFactory.create(new ValueMerger<>());
  }

  public StressRepository stressService(StressRepositoryFactory factory) {
    return factory.create(scheduler);
  }

  public StressFactorsService stressServiceV1(FirebaseDatabase firebaseDatabase) {
    // Each call makes a new StressFactorsService with its own database reference and the default
    // JSON mapper.
    return new StressFactorsService(scheduler, firebaseDatabase, JsonMapper.defaultGson());
  }
}
