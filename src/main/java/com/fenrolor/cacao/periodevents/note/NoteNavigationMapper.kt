package com.fenrolor.cacao.periodevents.note

import com.fenrolor.cacao.rxfeedback.FeedbackAction
import rx.functions.Func1

internal class NoteNavigationMapper : Func1<Void?, FeedbackAction.CloseAction> {

    companion object {
        val instance = NoteNavigationMapper()
    }

    override fun call(aVoid: Void?) = FeedbackAction.CloseAction()
}
