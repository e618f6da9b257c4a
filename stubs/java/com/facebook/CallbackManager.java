// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-core): the
// activity hands its results on to it; no Facebook activity runs here, so none is ever claimed.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
