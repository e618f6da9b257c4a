/*
 * Serializable value key naming a component, with an optional config object. Instances come from
 * the create factories, which build an AutoValue_ComponentKey.
 */
package com.fenrolor.cacao.util.view;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class ComponentKey<T> implements Serializable {

  public abstract @Nullable T config();

  public abstract String name();

  public static <T> ComponentKey<T> create(String name) {
    // The one-argument form leaves config null.
    return create(name, null);
  }

  /**
   * Serializing a key whose config is not Serializable throws NotSerializableException.
   */
  public static <T> ComponentKey<T> create(String name, @Nullable T config) {
    return new AutoValue_ComponentKey<>(name, config);
  }

}
