/*
 * Builds the per-user reproductive health path under the same leaf legal branch as the privacy
 * policy path.
 */
package com.fenrolor.cacao.data

internal object DbReferencesLegalREPRODUCTIVEHEALTH: Function0<String> {
    /** Legal.REPRODUCTIVE_HEALTH */
    override fun invoke(): String {
        return DbReferences.dataBase + "/legal/leaf/reproductiveHealth/" + DbReferences.userId
    }
}
