/*
 * Joins springDataPath, "/battery/", userId and date, recomputed whenever invoked.
 */
package com.fenrolor.cacao.data

internal object SpringBattery : () -> String by
    ({ DbReferences.Spring.springDataPath + "/battery/" + DbReferences.userId() + "/" + DbReferences.date() })
