/*
 * Provides small generic list helpers. addIfEmpty modifies and returns the given list, and
 * nullToEmpty lets callers iterate a possibly null Iterable. concat builds a Guava ImmutableList
 * of both inputs in order, which throws on null elements.
 */
package com.fenrolor.cacao.util;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class ListUtils {
  public static <T> List<T> addIfEmpty(List<T> list, T item) {
    if (list.isEmpty()) {
      list.add(item);
    }
    return list;
  }

  public static <T> Iterable<T> nullToEmpty(@Nullable Iterable<T> iterable) {
    return iterable == null ? Collections.<T>emptyList() : iterable;
  }

  public static <T> List<T> concat(List<T> listOne, List<T> listTwo) {
    return new ImmutableList.Builder<T>()
            .addAll(listOne)
            .addAll(listTwo)
            .build();
  }
}
