/*
 * Tells the confirm step which kind of date marks the pregnancy start.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

enum class PregnancyStartMethod {
    LAST_PERIOD,
    DUE_DATE,
    EMBRYOTRANSFER,
    PUNCTION,
}
