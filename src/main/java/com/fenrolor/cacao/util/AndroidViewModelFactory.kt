/*
 * Creates ViewModels by calling the requested class's Kotlin primary constructor with the args
 * given to the factory, and separately exposes a NotesEventViewModel resolved lazily through Koin
 * for the given owner.
 */
package com.fenrolor.cacao.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import org.koin.core.parameter.parametersOf

import kotlin.reflect.full.primaryConstructor

import org.joda.time.LocalDate
import org.koin.android.compat.ViewModelCompat

class AndroidViewModelFactory(
    owner: ViewModelStoreOwner,
    private vararg val args: Any
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Resolved on the first getNotesEventViewModel call, so LocalDate.now() is the date of that
     * first access, not of factory creation.
     */
    private val lazyViewModel: Lazy<NotesEventViewModel> = ViewModelCompat.viewModel(
        owner,
        NotesEventViewModel::class.java,
        parameters = { parametersOf(LocalDate.now()) }
    )

    fun getNotesEventViewModel() = lazyViewModel.value


    /**
     * The args must match the constructor's parameters in count, order and type, or call throws; a
     * null primary constructor gives IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val primaryConstructor = modelClass.kotlin.primaryConstructor
        return primaryConstructor?.call(*args)
            ?: throw IllegalArgumentException("$modelClass primaryConstructor is null")
    }
}
