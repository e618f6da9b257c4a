/*
 * Keeps the selected language code in shared preferences and turns changes to it into State
 * updates. The constructor writes defaultLocale() under key_locale. localeChanges watches that key
 * through RxSharedPreferences and maps each new value to a TransformFunction that sets State's
 * locale. defaultLocale picks a code from the device language and the remote-config list of
 * supported locales.
 */
package app.state;

import android.content.Context;

import androidx.annotation.NonNull;

import app.state.FunctionComposer.TransformFunction;

import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.locale.SupportedLocales;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Locale;

import rx.Observable;

public class LocaleManager {

    private final RxSharedPreferences preferences;

    public LocaleManager(Context context) {
        this.preferences = PreferenceUtils.getTypedPrefs(context);

        // make sure default locale is set on start
        saveLocale(context, defaultLocale());
    }

    private static State withLocale(String locale, State state) {
        return state.toBuilder().setLocale(locale).build();
    }

    public static void saveLocale(Context context, String locale) {
        PreferenceUtils.putString2(context, "key_locale", locale);
    }

    private TransformFunction<State> localeUpdater(final String locale) {
        return inputState -> LocaleManager.withLocale(locale, inputState);
    }

    /**
     * distinctUntilChanged skips a value equal to the previous one, so writing the same code again
     * produces no State update.
     */
    public Observable<TransformFunction<State>> localeChanges() {
        return preferences.getString("key_locale", defaultLocale())
                .asObservable()
                .distinctUntilChanged()
                .cast(String.class)
                .map(this::localeUpdater);
    }

    /**
     * Falls back to "en" when remote config gives no supported list; otherwise it returns the
     * device language if listed, else the remote default. A device language de with a list of en
     * and de gives de; with en and fr it gives the remote default.
     */
    @NonNull
    public static String defaultLocale() {
        String locale = "en";

        String deviceLocale = Locale.getDefault().getLanguage();
        SupportedLocales remote = RemoteConfig.getInstance().getSupportedLocales();
        if (remote != null && remote.supportedLocales() != null) {
            if (remote.supportedLocales().contains(deviceLocale)) {
                locale = deviceLocale;
            } else {
                locale = remote.defaultLocale();
            }
        }

        return locale;
    }

}
