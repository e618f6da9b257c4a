/*
 * Parcelable form of the Uri reference: writeToParcel stores only the Uri, and CREATOR reads it
 * back with Uri's class loader to rebuild the value. Reads and writes must stay matched, since the
 * parcel carries this single field and nothing else.
 */
package com.fenrolor.cacao.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_DataWithKey_UriReference extends $AutoValue_DataWithKey_UriReference {

  public static final Parcelable.Creator<AutoValue_DataWithKey_UriReference> CREATOR
      = new Parcelable.Creator<AutoValue_DataWithKey_UriReference>() {
    @Override
    public AutoValue_DataWithKey_UriReference createFromParcel(Parcel in) {
      return new AutoValue_DataWithKey_UriReference(
          (Uri) in.readParcelable(Uri.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_DataWithKey_UriReference[] newArray(int size) {
      return new AutoValue_DataWithKey_UriReference[size];
    }
  };

  AutoValue_DataWithKey_UriReference(Uri uri) {
    super(uri);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.uri(), 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
