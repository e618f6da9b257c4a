// Stand-in for koin-android-compat (not served here): ViewModelCompat.viewModel as the code calls it,
// resolving the ViewModel through the served koin-android's Koin.getViewModel.
package org.koin.android.compat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.java.KoinJavaComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

object ViewModelCompat {

    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> viewModel(
        owner: ViewModelStoreOwner,
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null
    ): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
        KoinJavaComponent.getKoin().getViewModel(qualifier, { ViewModelOwner.from(owner) }, clazz.kotlin, parameters)
    }
}
