/*
 * Launches a camera app to capture a photo into the external cache and publishes the file's Uri
 * once the camera reports success. capturePhoto must run first, because it sets pendingUri and
 * starts the camera with request code 114. The host Activity then has to forward onActivityResult
 * here, which emits pendingUri on the result stream. The stream is a PublishSubject, so only
 * subscribers present at emission time receive the Uri.
 */
package com.fenrolor.cacao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import logging.Logger2;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class PhotoCaptureHelper {

  private Activity activity;
  /**
   * Hot subject behind getResultStream; this class only emits on it and never completes or errors
   * it.
   */
  private Subject<Uri, Uri> resultSubject = PublishSubject.create();

  /** Helps to handle uri while external app is processing captured image */
  private Uri pendingUri;

  public PhotoCaptureHelper(Activity activity) {
    this.activity = activity;
  }

  /** Emits the uri of a captured photo */
  public Observable<Uri> getResultStream() {
    return resultSubject.asObservable();
  }

  public boolean hasCamera() {
    return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Ignores results for other request codes. A cancelled or failed capture emits nothing.
    if (requestCode != 114) return;

    if (resultCode == Activity.RESULT_OK) {
      resultSubject.onNext(pendingUri);
    }
  }

  public void capturePhoto(Context context) {
    try {
      final String DIRECTORY = "shared_photos";
      final File DIRECTORY_FILE = new File(context.getExternalCacheDir(), DIRECTORY);

      File photo = null;

      // If the directory neither exists nor can be created, photo stays null. The later Uri and
      // intent steps then fail into the catch below, so no camera is started.
      if (DIRECTORY_FILE.exists() || DIRECTORY_FILE.mkdir()) {
        photo = new File(DIRECTORY_FILE, CacaoUtils.newImageFileName());
      }

      pendingUri = Uri.fromFile(photo);

      Intent capturePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      capturePhoto.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(context, photo));
      capturePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      activity.startActivityForResult(capturePhoto, 114);
    } catch (Exception e) {
      Logger2.error(e, "Error while creating file for capturing image");
    }
  }

  private Uri getPhotoUri(Context context, File photo)
  {
    // The authority is the package name plus ".photoPickerProvider" and has to match the
    // FileProvider declared for this app.
    return FileProvider.getUriForFile(context, context.getPackageName() + ".photoPickerProvider", photo);
  }
}
