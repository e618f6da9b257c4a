/*
 * Carries a meditation flavour across a Parcel as four strings followed by an optional config map.
 * writeToParcel and createFromParcel agree on a presence flag, so a null config comes back as null
 * and no map is written for it.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The Parcelable value class of {@link MeditationFlavour}; the config map is written as a plain
 * Parcel map of its JSON values.
 */
final class MeditationFlavourImpl extends MeditationFlavourValue {

  public static final Parcelable.Creator<MeditationFlavourImpl> CREATOR = new Parcelable.Creator<MeditationFlavourImpl>() {
    @Override
    @SuppressWarnings("unchecked")
    public MeditationFlavourImpl createFromParcel(Parcel in) {
      // The flag is read after the four strings. When it is 0, the map read is skipped and config
      // is null, which matches the write side.
      return new MeditationFlavourImpl(in.readString(), in.readString(), in.readString(), in.readString(),
          in.readInt() == 0 ? null : in.readHashMap(MeditationFlavour.class.getClassLoader()));
    }

    @Override
    public MeditationFlavourImpl[] newArray(int size) {
      return new MeditationFlavourImpl[size];
    }
  };

  MeditationFlavourImpl(String title, String color, @Nullable String audioUrl, @Nullable String type,
      @Nullable Map<String, Object> config) {
    super(title, color, audioUrl, type, config);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title());
    dest.writeString(color());
    dest.writeString(audioUrl());
    dest.writeString(type());
    // The int flag is 0 when config is null and 1 otherwise. The map follows only when the flag is
    // 1.
    dest.writeInt(config() == null ? 0 : 1);
    if (config() != null) {
      dest.writeMap(config());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
