/*
 * Maps each legacy account status to the string stored in preferences, and back again.
 */
package com.fenrolor.pdcore.repository.model

/**
 * This class contains account status stored under the user_type preference key.
 */
@Deprecated("UserState class before migration")
enum class UserStateDeprecated(val preferenceValue: String) {
    NOT_REGISTERED("notRegistered"),
    ANONYMOUS("anonymous"),
    REGISTERED("registered"),
    LOGGED_OUT("loggedOut");

    companion object {
        const val preferenceKey = "user_type"

        fun fromPreferenceValue(preferenceValue: String?): UserStateDeprecated? {
            // Matching ignores case, so "Registered" finds REGISTERED; a null or unknown value
            // matches nothing and returns null.
            return values().find {
                it.preferenceValue.equals(preferenceValue, true)
            }
        }
    }
}
