/*
 * Builds the per-user email permission path under the general legal branch of dataBase, ending in
 * userId.
 */
package com.fenrolor.cacao.data

internal object DbReferencesLegalMAILSUBSCRIPTION: Function0<String> {
    /** Legal.MAIL_SUBSCRIPTION */
    override fun invoke(): String {
        return DbReferences.dataBase + "/legal/general/permissions/email/" + DbReferences.userId
    }
}
