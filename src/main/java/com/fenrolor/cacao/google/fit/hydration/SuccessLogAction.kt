package com.fenrolor.cacao.google.fit.hydration

import rx.functions.Action0

/**
 * Stateless singleton used as the success action of every save; it only logs.
 */
internal object SuccessLogAction : Action0 {

    override fun call() {
        k.a.a.a("Hydration successfully saved into Google Fit")
    }

}
