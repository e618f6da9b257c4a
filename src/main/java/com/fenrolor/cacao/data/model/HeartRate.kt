/*
 * String constants naming heart-rate reading kinds and sleep stages.
 */
package com.fenrolor.cacao.data.model

const val BPM_TYPE_RESTING = "resting"
const val BPM_TYPE_ACTIVE = "active"
const val BPM_TYPE_FREQUENT = "frequent"
const val SLEEP_TYPE_LIGHT = "light"
const val SLEEP_TYPE_DEEP = "deep"
