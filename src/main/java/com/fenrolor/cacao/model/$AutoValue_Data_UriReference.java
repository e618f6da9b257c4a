/*
 * Immutable value for Data.UriReference holding one Uri, which is rejected with
 * NullPointerException at construction when null. equals compares against any Data.UriReference by
 * its uri(). hashCode is (1 × 1000003) XOR the Uri's hash, so equal Uris give equal hashes.
 */
package com.fenrolor.cacao.model;

import android.net.Uri;

abstract class $AutoValue_Data_UriReference extends Data.UriReference {

  private final Uri uri;

  $AutoValue_Data_UriReference(
      Uri uri) {
    if (uri == null) {
      throw new NullPointerException("Null uri");
    }
    this.uri = uri;
  }

  @Override public Uri uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "UriReference{"
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Data.UriReference) {
      Data.UriReference that = (Data.UriReference) o;
      return this.uri.equals(that.uri());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= uri.hashCode();
    return h;
  }

}
