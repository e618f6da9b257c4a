/*
 * Deferred Koin lookup: each invoke asks the Koin instance reached through callbacks for the
 * billing package's a_2 type, passing qualifier and parameters unchanged.
 */
package com.fenrolor.pdcore.features.subscription

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder

import vf.a_2

class SubscriptionActivityInjectLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoin().get(com.android.billingclient.api.a_2::class, qualifier, parameters)
    }
}
