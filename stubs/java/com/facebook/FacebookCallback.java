// Stand-in for the Facebook SDK's FacebookCallback (com.facebook.android:facebook-core): the
// outcome of a log-in, as the app's log-in code receives it.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
