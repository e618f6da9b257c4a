/*
 * Wraps Retrofit responses in success checks that raise HttpException, and turns a response into
 * an Rx Observable that errors on failure. It also builds header values and user-facing error
 * text. executeBody runs a call synchronously and uses checkSuccessful before returning the body.
 */
package com.fenrolor.cacao.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.fenrolor.cacao.R;
import com.google.common.base.Charsets;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

public class HttpUtils {
  /**
   * Throws unless the status equals code exactly, even when another 2xx status was returned.
   */
  public static void checkCode(Response r, int code) throws HttpException {
    if (r.code() != code) {
      throw new HttpException(r);
    }
  }

  public static void checkSuccessful(Response r) throws HttpException {
    if (!r.isSuccessful()) {
      throw new HttpException(r);
    }
  }

  /**
   * A non-2xx response becomes an error emission carrying HttpException instead of a value.
   */
  public static <T> Observable<Response<T>> toResultObservable(Response<T> response) {
    if (response.isSuccessful()) {
      return Observable.just(response);
    } else {
      return Observable.error(new HttpException(response));
    }
  }

  public static String base64Encode(String str) {
    // Base64.DEFAULT output wraps long results and ends with a newline.
    return Base64.encodeToString(str.getBytes(Charsets.UTF_8), Base64.DEFAULT);
  }

  public static <T> T executeBody(Call<T> call)
          throws IOException, HttpException {
    // Blocks the calling thread until the call completes. Network failures surface as IOException.
    Response<T> response = call.execute();
    checkSuccessful(response);
    return response.body();
  }

  /**
   * Creates User-Agent header based on default jvm system property.
   * If there is no default value then returns android system version
   */
  public static String getUserAgent() {
    String defaultUa = System.getProperty("http.agent");
    String android = "Android " + Build.VERSION.RELEASE;

    // Example: a property such as "CustomAgent" with no mention of Android becomes "CustomAgent;
    // Android <release>". A property that already mentions android (case-insensitive) is returned
    // unchanged.
    if (CacaoUtils.isBlank(defaultUa)) {
      return android;
    } else if (defaultUa.toLowerCase(Locale.getDefault()).contains("android")) {
      return defaultUa;
    }

    return defaultUa + "; " + android;
  }

  /**
   * Appends the reason for unauthorized and forbidden errors to the generic error message
   */
  public static String getErrorMessage(Context context, Throwable error) {
    String message = context.getString(R.string.error_get_data);
    if (error == null) {
      return message;
    }

    // Only 401 and 403 add a reason. Other HTTP codes and non-HTTP throwables get the bare
    // message.
    if (error instanceof HttpException) {
      HttpException exception = ((HttpException) error);
      switch (exception.code()) {
        case HttpURLConnection.HTTP_UNAUTHORIZED:
          message += " Unauthorized error(401)";
          break;
        case HttpURLConnection.HTTP_FORBIDDEN:
          message += " Forbidden error(403)";
          break;
      }
    }
    return message;
  }

	/**
	 * Returns false for a successful response. For a failed response it returns true when the
	 * status equals code, and throws HttpException for any other status.
	 */
	public static boolean checkErrorCode(Response response, int code) throws HttpException {
		if (response.isSuccessful()) return false;
		checkCode(response, code);;
		return true;
	}

	/**
	 * Prefixes the token with lowercase "bearer" and a space.
	 */
	public static String bearerHeader(String authToken) {
		return "bearer " + authToken;
	}
}
