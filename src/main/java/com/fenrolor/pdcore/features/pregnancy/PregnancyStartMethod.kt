/*
 * Identifies how a pregnancy start date was entered, for example PUNCTION.
 */
package com.fenrolor.pdcore.features.pregnancy

enum class PregnancyStartMethod {
    LAST_PERIOD,
    DUE_DATE,
    EMBRYOTRANSFER,
    PUNCTION
}
