/*
 * Extends the per-date time-alarms path with DbReferencesPLACEHOLDERALARMID(), giving a single
 * alarm's path that is rebuilt on each call.
 */
package com.fenrolor.cacao.data

internal object TimeAlarm : () -> String by
    ({
        DbReferences.baseUrl() + "/deviceNotifications/alarms/" + DbReferences.userId() +
            "/time/" + DbReferences.date() + "/" + DbReferencesPLACEHOLDERALARMID()
    })
