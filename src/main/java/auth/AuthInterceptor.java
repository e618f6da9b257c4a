package auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import com.fenrolor.cacao.web.RefreshTokenExpiredException;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests marked with the "tag-access-token: bearer access-token-placeholder" header go out with
 * "Authorization: bearer" and the account's access token instead. When the server refuses the
 * token (401), it is invalidated, so that AccountAuthenticator renews it with the refresh token,
 * and the request is sent once more.
 */
public class AuthInterceptor implements Interceptor {

    private static final String TAG_HEADER = "tag-access-token";
    private static final String PLACEHOLDER = "access-token-placeholder";

    private final Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String tag = request.header(TAG_HEADER);
        if (tag == null) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(withToken(request, tag));
        if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED) {
            return response;
        }
        response.close();
        AccountUtils.invalidateToken(context);
        return chain.proceed(withToken(request, tag));
    }

    private Request withToken(Request request, String tag) throws IOException {
        return request.newBuilder()
                .removeHeader(TAG_HEADER)
                .header("Authorization", tag.replace(PLACEHOLDER, accessToken()))
                .build();
    }

    /**
     * Blocks while AccountAuthenticator renews a token that was invalidated.
     */
    private String accessToken() throws IOException {
        Account account = AccountUtils.getAccount(context);
        if (account == null) {
            throw new RefreshTokenExpiredException("No account to authorize the request");
        }
        String token;
        try {
            token = AccountManager.get(context).blockingGetAuthToken(account, "com.fenrolor.cacao.authentication.access_token", true);
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new IOException(e);
        }
        if (token == null) {
            throw new RefreshTokenExpiredException("The refresh token was refused");
        }
        return token;
    }
}
