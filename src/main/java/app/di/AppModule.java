/*
 * Holds the Application and an initial State, and hands out objects built from them: the
 * application and its context, typed preferences, a StateStore, an observable of strings and an
 * AlarmHelper. Each method builds or reads its value when called. The Provider classes in this
 * package, such as GatewayFactory and LoggerFactory, reach these methods through their get().
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.alarm.AlarmHelper;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import app.state.State;
import app.state.StateStore;
import app.state.StateStoreFactory;

import com.fenrolor.cacao.AppFeedbackLoops;
import com.fenrolor.cacao.util.PreferenceUtils;

import rx.Observable;

public class AppModule {
    private final Application application;
    private final State appConfig;

    public AppModule(Application application, State appConfig) {
        this.application = application;
        this.appConfig = appConfig;
    }

    Application provideApplication() {
        return application;
    }

    Context provideAppContext() {
        return application.getApplicationContext();
    }

    RxSharedPreferences provideErrorReporter(Context context) {
        return PreferenceUtils.getTypedPrefs(context);
    }

    StateStore provideGateway(StateStoreFactory stateStoreFactory) {
        // The store is always built from the appConfig given to the constructor, not from any
        // later State.
        return stateStoreFactory.create(appConfig);
    }

    /**
     * Application feedback loops.
     */
    Observable<String> provideFeedbackLoops() {
        // Reads the static AppFeedbackLoops.authState field at call time.
        return AppFeedbackLoops.authState;
    }

    AlarmHelper provideLogger(Context context) {
        return new AlarmHelper(context);
    }
}
