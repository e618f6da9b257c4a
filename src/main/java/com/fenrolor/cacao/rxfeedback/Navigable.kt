/*
 * Lets an implementer publish navigation requests as an Observable stream of NavigationKey values.
 */
package com.fenrolor.cacao.rxfeedback

import rx.Observable

interface Navigable {
    fun navigationKey(): Observable<NavigationKey>
}
