/*
 * Turns each valueless toolbar navigation click into a fresh Back key for the note screen.
 */
package com.fenrolor.cacao.periodevents.note

import com.fenrolor.cacao.rxfeedback.NavigationKey
import rx.functions.Func1

internal class NoteNavigationMapper : Func1<Void?, NavigationKey.Back> {

    companion object {
        val instance = NoteNavigationMapper()
    }

    override fun call(aVoid: Void?) = NavigationKey.Back()
}
