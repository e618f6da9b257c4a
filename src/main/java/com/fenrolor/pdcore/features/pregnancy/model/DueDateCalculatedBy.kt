/*
 * Four due-date sources; SetupPregnancyResult.dueDateBy stores one or null.
 */
package com.fenrolor.pdcore.features.pregnancy.model

enum class DueDateCalculatedBy {
    LAST_PERIOD,
    DATE_OF_PUNCTION,
    DATE_OF_EMBRYOTRANSFER,
    I_KNOW_MY_DUE_DATE
}
