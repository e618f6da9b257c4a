/*
 * Immutable value holding one non-null Uri, with equality, hash and text form taken from that Uri
 * alone. equals accepts any DataWithKey.UriReference and compares through its uri() accessor, so
 * another subclass with an equal Uri counts as equal.
 */
package com.fenrolor.cacao.model;

import android.net.Uri;

abstract class $AutoValue_DataWithKey_UriReference extends DataWithKey.UriReference {

  private final Uri uri;

  $AutoValue_DataWithKey_UriReference(
      Uri uri) {
    if (uri == null) {
      throw new NullPointerException("Null uri");
    }
    this.uri = uri;
  }

  @Override
  public Uri uri() {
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
    if (o instanceof DataWithKey.UriReference) {
      DataWithKey.UriReference that = (DataWithKey.UriReference) o;
      return (this.uri.equals(that.uri()));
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
