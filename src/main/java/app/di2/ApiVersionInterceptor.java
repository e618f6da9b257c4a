/*
 * Interceptor that copies each outgoing request, stamps it with a fixed API version and a user
 * agent string, and passes it down the chain.
 */
package app.di2;

import com.fenrolor.cacao.util.HttpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the API version and user agent headers to every request.
 */
public class ApiVersionInterceptor implements Interceptor {

    private static final int API_VERSION = 5;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // addHeader keeps any existing header of the same name, so a User-Agent already set by the
        // caller is sent alongside this one rather than replaced.
        return chain.proceed(requestBuilder
                .addHeader("x-api-version", Integer.toString(API_VERSION))
                .addHeader("User-Agent", HttpUtils.getUserAgent())
                .build());
    }
}
