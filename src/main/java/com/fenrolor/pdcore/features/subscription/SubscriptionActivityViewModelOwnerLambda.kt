/*
 * Produces a pf a_2 from callbacks, matching the owner function type
 * SubscriptionActivityViewModelLambda expects.
 */
package com.fenrolor.pdcore.features.subscription

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import pf.a_2

class SubscriptionActivityViewModelOwnerLambda(private val callbacks: ComponentCallbacks) :
    Function0<a_2> {
    override fun invoke(): a_2 {
        // The plain cast throws unless callbacks is a ViewModelStoreOwner; the safe cast passes
        // null instead.
        return a_2.c.b(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
