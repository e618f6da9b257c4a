/*
 * Supplies LogInRequestFactory objects through the Provider interface, holding a Context provider
 * and a LogInInteractor provider and forwarding both to each factory it makes. create builds this
 * provider, while get and newInstance build the factory.
 */
package app.login.di;

import android.content.Context;

import com.fenrolor.cacao.user.auth.login.LogInInteractor;
import com.fenrolor.cacao.user.auth.login.LogInRequestFactory;

import javax.inject.Provider;

public final class LoginComponentFactory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<LogInInteractor> viewProvider;

    public LoginComponentFactory(Provider<Context> contextProvider, Provider<LogInInteractor> viewProvider) {
        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
    }

    /**
     * Creates a new LogInRequestFactory on every call and hands over the Provider objects themselves,
     * not anything taken from them.
     */
    @Override
    public LogInRequestFactory get() {
        return newInstance(contextProvider, viewProvider);
    }

    public static LoginComponentFactory create(Provider<Context> contextProvider, Provider<LogInInteractor> viewProvider) {
        return new LoginComponentFactory(contextProvider, viewProvider);
    }

    /**
     * Static, so callers can build a factory straight from two providers without first creating
     * this provider; get() routes through it, so a change here changes both paths.
     */
    public static LogInRequestFactory newInstance(Provider<Context> contextProvider, Provider<LogInInteractor> viewProvider) {
        return new LogInRequestFactory(contextProvider, viewProvider);
    }
}
