/*
 * Repeats the PRIVACY_POLICY string built from dataBase and userId, then adds "/agreed", so the
 * result nests beneath that path.
 */
package com.fenrolor.cacao.data

internal object DbReferencesLegalPRIVACYPOLICYAGREED: Function0<String> {
    /** Legal.PRIVACY_POLICY_AGREED */
    override fun invoke(): String {
        return DbReferences.dataBase + "/legal/leaf/privacyPolicy/" + DbReferences.userId + "/agreed"
    }
}
