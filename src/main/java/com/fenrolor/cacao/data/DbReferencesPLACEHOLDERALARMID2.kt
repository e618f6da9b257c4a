/*
 * Returns the fixed literal "{ALARM_ID}" on every call and reads no state.
 */
package com.fenrolor.cacao.data

internal object DbReferencesPLACEHOLDERALARMID: Function0<String> {
    /** PLACEHOLDER_ALARM_ID */
    override fun invoke(): String {
        return "{ALARM_ID}"
    }
}
