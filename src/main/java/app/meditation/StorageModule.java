/*
 * Creates a new AudioPlayerConnection for a given Context; StorageProvider calls this method.
 */
package app.meditation;

import android.content.Context;

import app.audio.AudioPlayerConnection;

public class StorageModule {

    AudioPlayerConnection createStorage(Context context) {
        return new AudioPlayerConnection(context);
    }

}
