/*
 * Debug-logs a successful Google Fit hydration save; save passes it as the completion action.
 */
package com.fenrolor.cacao.google.fit.hydration

import rx.functions.Action0
import timber.log.Timber

internal object SuccessLogAction : Action0 {

    override fun call() {
        Timber.d("Hydration successfully saved into Google Fit")
    }

}
