/*
 * Joins dataPath, /latestEpm/, userId, PLACEHOLDER_TYPE and PLACEHOLDER_MAJOR_FIRMWARE_VERSION
 * with slashes, so the values d, u, t and m give d/latestEpm/u/t/m.
 */
package com.fenrolor.cacao.data

private object EpmLatestEpmInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.dataPath + "/latestEpm/" + DbReferences.userId + "/" +
            DbReferences.PLACEHOLDER_TYPE + "/" + DbReferences.PLACEHOLDER_MAJOR_FIRMWARE_VERSION
}
