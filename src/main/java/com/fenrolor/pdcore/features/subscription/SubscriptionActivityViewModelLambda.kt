/*
 * Deferred Koin view-model lookup: each invoke requests a PeriodViewModel through callbacks,
 * passing the owner function, qualifier and parameters on to getViewModel.
 */
package com.fenrolor.pdcore.features.subscription

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModel

import com.fenrolor.pdcore.viewmodel.PeriodViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder

import vf.a_2

class SubscriptionActivityViewModelLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val owner: () -> pf.a_2,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    /**
     * The declared return type is ViewModel, so callers must cast to reach PeriodViewModel
     * members.
     */
    override fun invoke(): ViewModel {
        return callbacks.getViewModel(qualifier, PeriodViewModel::class, owner, parameters)
    }
}
