/*
 * Marker annotation kept only in source, not in compiled classes.
 */
package com.fenrolor.cacao.data.model

@Retention(AnnotationRetention.SOURCE)
annotation class HeartRateBpmType
