/*
 * Builds the time-alarms path from userId and date under "/deviceNotifications/alarms/" when
 * invoked.
 */
package com.fenrolor.cacao.data

internal object TimeAlarms : () -> String by
    ({
        DbReferences.baseUrl() + "/deviceNotifications/alarms/" + DbReferences.userId() +
            "/time/" + DbReferences.date()
    })
