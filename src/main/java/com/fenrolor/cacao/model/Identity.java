/*
 * Pairs a possibly null value with a Reference giving its string id and Uri.
 */
package com.fenrolor.cacao.model;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.Serializable;

public interface Identity<T> {

    public interface Reference extends Serializable {
        String id();
        Uri uri();
    }

    Reference ref();

    @Nullable
    T value();

}
