/*
 * Provides a ComponentFactory built by an ActivityScope from a CalendarSubcomponent builder and a
 * BtSyncComponent builder. Each get() takes both builders from their providers, the calendar one
 * first, and passes them to createComponentProvider, which decides how the builders are used. A
 * null ComponentFactory throws NullPointerException.
 */
package app.di;

import com.fenrolor.cacao.ui.widget.sync.BtSyncPresenter;
import com.fenrolor.cacao.util.view.ComponentFactory;

import app.home.calendar.CalendarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncViewModelFactory implements Provider<ComponentFactory> {
  private final ActivityScope scope;

  /**
   * Called once per get(); no builder is kept between calls.
   */
  private final Provider<CalendarPresenter.CalendarSubcomponent.CalendarSubcomponentBuilder> calendarBuilderProvider;

  private final Provider<BtSyncPresenter.BtSyncComponent.BtSyncComponentBuilder> btSyncBuilderProvider;

  public SyncViewModelFactory(ActivityScope scope, Provider<CalendarPresenter.CalendarSubcomponent.CalendarSubcomponentBuilder> calendarBuilderProvider, Provider<BtSyncPresenter.BtSyncComponent.BtSyncComponentBuilder> btSyncBuilderProvider) {

    this.scope = scope;
    this.calendarBuilderProvider = calendarBuilderProvider;
    this.btSyncBuilderProvider = btSyncBuilderProvider;
  }

  public static SyncViewModelFactory create(ActivityScope scope, Provider<CalendarPresenter.CalendarSubcomponent.CalendarSubcomponentBuilder> calendarBuilderProvider, Provider<BtSyncPresenter.BtSyncComponent.BtSyncComponentBuilder> btSyncBuilderProvider) {
    return new SyncViewModelFactory(scope, calendarBuilderProvider, btSyncBuilderProvider);
  }

  public static ComponentFactory provideSyncViewModel(ActivityScope instance, CalendarPresenter.CalendarSubcomponent.CalendarSubcomponentBuilder calendarBuilder, BtSyncPresenter.BtSyncComponent.BtSyncComponentBuilder btSyncBuilder) {
    // Both builders are fetched before the scope is called, so a failing builder provider stops
    // get() before createComponentProvider runs.
    return Preconditions.checkNotNullFromProvides(instance.createComponentProvider(calendarBuilder, btSyncBuilder));
  }

  @Override 
  public ComponentFactory get() {
    return provideSyncViewModel(scope, calendarBuilderProvider.get(), btSyncBuilderProvider.get());
  }
}
