package com.fenrolor.cacao.data

/**
 * Path templates for the database. Brace tokens such as {USER_ID} stay in the returned strings
 * verbatim, so callers must replace them before use.
 */
object DbReferences {

    /**
     * Lazy with the default synchronized mode: each string is built once on first read and then
     * reused.
     */
    val PLACEHOLDER_LANGUAGE: String by lazy { "{LANGUAGE}" }

    val PLACEHOLDER_TAG: String by lazy { "{TAG}" }

    val PLACEHOLDER_INSIGHT_ID: String by lazy { "{INSIGHT_ID}" }
    val PLACEHOLDER_TYPE: String by lazy { "{TYPE}" }
    val PLACEHOLDER_MESSAGE_ID: String by lazy { "{MESSAGE_ID}" }

    /**
     * Embedded in the per-user paths below, so changing this text changes those paths too.
     */
    val PLACEHOLDER_USER_ID: String by lazy { "{USER_ID}" }
    val PLACEHOLDER_REVISION: String by lazy { "{REVISION}" }

    val PLACEHOLDER_PROGRAM_ID: String by lazy { "{PROGRAM_ID}" }
    val PLACEHOLDER_GROUP_ID: String by lazy { "{GROUP_ID}" }

    val PLACEHOLDER_DATE: String by lazy { "{DATE}" }

    val PLACEHOLDER_MAJOR_FIRMWARE_VERSION: String by lazy { "{MAJOR_FIRMWARE_VERSION}" }
    val PLACEHOLDER_DEVICE_ID: String by lazy { "{DEVICE_ID}" }
    val PLACEHOLDER_UID: String by lazy { "{UID}" }

    object Questionnaire {
        /**
         * Private to this object, so changing it leaves PersonalizedContent paths untouched.
         */
        private const val version = "v0"

        val HABITS_AND_BEHAVIORS: String by lazy {
            "/$version/questionnaire/en/groups/habits_and_behaviours"
        }

        val HABITS_AND_BEHAVIORS_ANSWERS: String by lazy {
            "/$version/data/questionnaire/$PLACEHOLDER_USER_ID/habits_and_behaviours"
        }
    }

    object PersonalizedContent {
        private const val version = "v0"
        private const val version_v1 = "v1"

        val PROGRAMS_MAIN: String by lazy {
            "/$version/personalizedContent/collections/programs_main"
        }

        val PROGRAMS_MAIN_V1: String by lazy {
            "/$version_v1/personalizedContent/collections/programs_main"
        }

        val PROGRAMS_SECONDARY: String by lazy {
            "/$version/personalizedContent/collections/programs_secondary"
        }

        val PROGRAMS_SECONDARY_V1: String by lazy {
            "/$version_v1/personalizedContent/collections/programs_secondary"
        }

        /**
         * Uses v1 even though the name has no _V1 suffix, and likewise for the user dietary paths.
         */
        val USER_PROGRAMS_MAIN: String by lazy {
            "/$version_v1/data/personalizedContent/selected/programs/$PLACEHOLDER_USER_ID/main"
        }

        val USER_PROGRAMS_SECONDARY: String by lazy {
            "/$version_v1/data/personalizedContent/selected/programs/$PLACEHOLDER_USER_ID/secondary"
        }

        val PROGRAMS: String by lazy {
            "/$version/personalizedContent/programs/en"
        }

        val PROGRAMS_V1: String by lazy {
            "/$version_v1/personalizedContent/programs/en"
        }

        /**
         * Still v0 and shaped selected/{USER_ID}/program_ids, unlike the v1
         * selected/programs/{USER_ID}/... paths.
         */
        val USER_PROGRAMS: String by lazy {
            "/$version/data/personalizedContent/selected/$PLACEHOLDER_USER_ID/program_ids"
        }

        val DIETS: String by lazy {
            "/$version/personalizedContent/diets/en"
        }

        val DIETS_V1: String by lazy {
            "/$version_v1/personalizedContent/diets/en"
        }

        val DIETARY_PREFERENCES: String by lazy {
            "/$version/personalizedContent/collections/dietary_preferences"
        }

        val DIETARY_PREFERENCES_V1: String by lazy {
            "/$version_v1/personalizedContent/collections/dietary_preferences"
        }

        val DIETARY_RESTRICTIONS: String by lazy {
            "/$version/personalizedContent/collections/dietary_restrictions"
        }

        val DIETARY_RESTRICTIONS_V1: String by lazy {
            "/$version_v1/personalizedContent/collections/dietary_restrictions"
        }

        val USER_DIETARY_PREFERENCES: String by lazy {
            "/$version_v1/data/personalizedContent/selected/dietary/$PLACEHOLDER_USER_ID/preferences"
        }

        val USER_DIETARY_RESTRICTIONS: String by lazy {
            "/$version_v1/data/personalizedContent/selected/dietary/$PLACEHOLDER_USER_ID/restrictions"
        }

    }
}
