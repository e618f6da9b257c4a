package app.login.di;

import android.content.Context;

import com.fenrolor.cacao.user.auth.login.LogInInteractor;
import com.fenrolor.cacao.user.auth.login.LogInRequestFactory;

import we.a_2;

public final class LoginComponentFactory implements a_2 {
    private final a_2<Context> contextProvider;

    private final a_2<LogInInteractor> viewProvider;

    public LoginComponentFactory(a_2<Context> contextProvider, a_2<LogInInteractor> viewProvider) {
        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
    }

    /**
     * Creates a new LogInRequestFactory on every call and hands over the a_2 objects themselves,
     * not anything taken from them.
     */
    @Override
    public LogInRequestFactory get() {
        return newInstance(contextProvider, viewProvider);
    }

    /**
     * Equivalent to the constructor. newInstance skips this factory and builds the result
     * directly.
     */
    public static LoginComponentFactory create(a_2<Context> contextProvider, a_2<LogInInteractor> viewProvider) {
        return new LoginComponentFactory(contextProvider, viewProvider);
    }

    public static LogInRequestFactory newInstance(a_2<Context> contextProvider, a_2<LogInInteractor> viewProvider) {
        return new LogInRequestFactory(contextProvider, viewProvider);
    }
}
