/*
 * Joins baseUrl, the extracted sleep-stages segment, userId and date into one path on each call.
 */
package com.fenrolor.cacao.data

internal object SleepStages : () -> String by
    ({
        DbReferences.baseUrl() + "/sleep/stages/extracted/" + DbReferences.userId() + "/" + DbReferences.date()
    })
