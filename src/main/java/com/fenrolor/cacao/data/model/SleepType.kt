/*
 * Marker annotation kept only in source and discarded at compile time.
 */
package com.fenrolor.cacao.data.model

@Retention(AnnotationRetention.SOURCE)
annotation class SleepType
