/*
 * Default b() fetches Koin from the platform's default context.
 */
package org.koin.core.component

import org.koin.mp.KoinPlatformTools
import org.koin.core.Koin

interface a_2 {
    fun b(): Koin = KoinPlatformTools.defaultContext().get()
}
