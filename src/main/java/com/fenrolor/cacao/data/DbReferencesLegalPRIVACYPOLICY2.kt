/*
 * Builds the per-user privacy policy path under the leaf legal branch of dataBase, ending in
 * userId.
 */
package com.fenrolor.cacao.data

internal object DbReferencesLegalPRIVACYPOLICY: Function0<String> {
    /** Legal.PRIVACY_POLICY */
    override fun invoke(): String {
        return DbReferences.dataBase + "/legal/leaf/privacyPolicy/" + DbReferences.userId
    }
}
