/*
 * Maps each toolbar navigation click, which carries no value, to a new Back navigation key.
 */
package com.fenrolor.cacao.periodevents.moods

import com.fenrolor.cacao.rxfeedback.NavigationKey
import rx.functions.Func1

internal class MoodsNavigationMapper : Func1<Void?, NavigationKey.Back> {

    companion object {
        val instance = MoodsNavigationMapper()
    }

    override fun call(aVoid: Void?) = NavigationKey.Back()
}
