/*
 * Appends "/breastfeeding/" and the current userId to
 * DbReferences.ReproductiveHealth.reproductiveHealthPath on each call.
 */
package com.fenrolor.cacao.data

internal object ReproductiveHealthBreastfeeding : () -> String by
    ({
        DbReferences.ReproductiveHealth.reproductiveHealthPath +
            "/breastfeeding/" + DbReferences.userId()
    })
