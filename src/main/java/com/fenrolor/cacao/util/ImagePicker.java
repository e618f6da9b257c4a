/*
 * Turns a gallery pick into an Rx stream. pickImage launches the system pick intent from the
 * activity. The host activity must forward its onActivityResult calls here, and the URI of a
 * successful pick is then emitted to observers of observeResult.
 */
package com.fenrolor.cacao.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class ImagePicker {
    public static final int IMAGE_PICKER_REQUEST_CODE = 115;
    /**
     * A PublishSubject delivers only to current subscribers, so observeResult must be subscribed
     * before the result arrives or the URI is lost.
     */
    private Subject<Uri, Uri> uriSubject = PublishSubject.create();
    private Activity activity;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public Observable<Uri> observeResult() {
        return uriSubject.asObservable();
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_PICKER_REQUEST_CODE:
                // A cancelled or failed pick emits nothing, and the stream is never completed or
                // errored here.
                if (resultCode == Activity.RESULT_OK) {
                    uriSubject.onNext(data.getData());
                }
        }
    }
}
