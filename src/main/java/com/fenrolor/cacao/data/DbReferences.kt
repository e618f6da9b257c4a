/*
 * Turns string path templates into Firebase Realtime Database references for the app's features.
 * Every template is built from the base "app" and its children "app/data", "app/data/v1" and
 * "app/devices". Each nested object holds the templates of one area. Its functions fill the
 * lowercase brace tokens with String.replace and pass the result to reference, which asks the
 * shared FirebaseDatabase instance for that location. The uppercase tokens and the "/v0" and "/v1"
 * strings are handed out as raw text with their tokens still in place. All values are lazy
 * constants, so the only state is the database instance, fetched on the first reference call.
 */
package com.fenrolor.cacao.data

import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.describeType
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import org.joda.time.LocalDate
import util.DateUtils.toDbDate

@Suppress("UNUSED")
object DbReferences {

    /**
     * Uppercase tokens for callers that fill templates themselves. No method of this object
     * replaces them, because every builder here substitutes the lowercase tokens declared further
     * down, and {USER_ID} and {userId} are different strings.
     */
    val PLACEHOLDER_LANGUAGE: String by lazy { "{LANGUAGE}" }

    val PLACEHOLDER_TAG: String by lazy { "{TAG}" }

    val PLACEHOLDER_INSIGHT_ID: String by lazy { "{INSIGHT_ID}" }
    val PLACEHOLDER_TYPE: String by lazy { "{TYPE}" }
    val PLACEHOLDER_MESSAGE_ID: String by lazy { "{MESSAGE_ID}" }

    val PLACEHOLDER_USER_ID: String by lazy { "{USER_ID}" }
    val PLACEHOLDER_REVISION: String by lazy { "{REVISION}" }

    val PLACEHOLDER_PROGRAM_ID: String by lazy { "{PROGRAM_ID}" }
    val PLACEHOLDER_GROUP_ID: String by lazy { "{GROUP_ID}" }

    val PLACEHOLDER_DATE: String by lazy { "{DATE}" }

    val PLACEHOLDER_MAJOR_FIRMWARE_VERSION: String by lazy { "{MAJOR_FIRMWARE_VERSION}" }
    val PLACEHOLDER_DEVICE_ID: String by lazy { "{DEVICE_ID}" }
    val PLACEHOLDER_UID: String by lazy { "{UID}" }

    // The tokens and bases under the names the other path tables (the *Initializer and *2 files) read
    val userId: String get() = PLACEHOLDER_USER_ID
    /**
     * The userId property and the userId function both return the same token. locale hands out the
     * language token; baseUrl and contentBase both return "app", and dataBase returns "app/data".
     */
    fun userId() = PLACEHOLDER_USER_ID
    fun date() = PLACEHOLDER_DATE
    val locale: String get() = PLACEHOLDER_LANGUAGE
    fun baseUrl() = basePath
    val dataBase: String get() = dataPath
    val contentBase: String get() = basePath

    /**
     * Questionnaire locations in two layouts. The uppercase strings use a root-level "/v0" tree
     * and leave {USER_ID} unfilled. The functions use isNew to pick between the app/data tree and
     * the app/data/v1 tree. Their answer paths nest differently: habitsAndBehavioursAnswers/{uid}
     * in the older tree and userAnswers/habitsAndBehaviours/{uid} in v1.
     */
    object Questionnaire {
        private const val version = "v0"

        val HABITS_AND_BEHAVIORS: String by lazy {
            "/$version/questionnaire/en/groups/habits_and_behaviours"
        }

        val HABITS_AND_BEHAVIORS_ANSWERS: String by lazy {
            "/$version/data/questionnaire/$PLACEHOLDER_USER_ID/habits_and_behaviours"
        }

        private val habitsAndBehaviorsPath by lazy { "$dataPath/questionnaires/habitsAndBehaviours" }
        private val habitsAndBehaviorsAnswersPath by lazy { "$dataPath/habitsAndBehavioursAnswers/$placeholderUid" }

        private val habitsAndBehaviorsV1Path by lazy { "$dataV1Path/questionnaires/habitsAndBehaviours" }
        private val habitsAndBehaviorsAnswersV1Path by lazy { "$dataV1Path/userAnswers/habitsAndBehaviours/$placeholderUid" }

        private val userBasicsQuestionsPath by lazy { "$dataPath/questionnaires/userBasics" }
        private val userBasicsAnswersPath by lazy { "$dataPath/basicUserAnswers/$placeholderUid" }

        private val userBasicsQuestionsV1Path by lazy { "$dataV1Path/questionnaires/userBasics" }
        private val userBasicsAnswersV1Path by lazy { "$dataV1Path/userAnswers/userBasics/$placeholderUid" }

        /**
         * isNew picks the userBasics questions under app/data/v1 when true and under app/data when
         * false. For example, true gives app/data/v1/questionnaires/userBasics.
         */
        fun alternateQuestionnaire(isNew: Boolean) = reference(if (isNew) userBasicsQuestionsV1Path else userBasicsQuestionsPath)

        fun questionnaire(isNew: Boolean) = reference(if (isNew) habitsAndBehaviorsV1Path else habitsAndBehaviorsPath)

        /**
         * Fills {uid} with the given value as it is. answers("u1", true) resolves to
         * app/data/v1/userAnswers/habitsAndBehaviours/u1, and answers("u1", false) to
         * app/data/habitsAndBehavioursAnswers/u1. A uid containing '/' adds path segments.
         */
        fun answers(uid: String, isNew: Boolean) =
            reference((if (isNew) habitsAndBehaviorsAnswersV1Path else habitsAndBehaviorsAnswersPath).replace(placeholderUid, uid))

        /**
         * Makes the same two-layout choice as answers, for the userBasics answers. For example,
         * userBasicsAnswers("u1", false) gives app/data/basicUserAnswers/u1.
         */
        fun userBasicsAnswers(uid: String, isNew: Boolean) =
            reference((if (isNew) userBasicsAnswersV1Path else userBasicsAnswersPath).replace(placeholderUid, uid))

        /**
         * For the same arguments this resolves to exactly the same path as answers.
         */
        fun questionnaireAnswers(uid: String, isNew: Boolean) =
            reference((if (isNew) habitsAndBehaviorsAnswersV1Path else habitsAndBehaviorsAnswersPath).replace(placeholderUid, uid))
    }

    /**
     * Program and diet locations. The uppercase strings are raw "/v0" and "/v1" paths outside the
     * app tree, with {USER_ID} left for the caller to fill. The functions build references under
     * app/data or app/data/v1, either switching tree by isNew or, for per-user data, filling
     * {uid}.
     */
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

        /**
         * Paths of the app/data tree, read when isNew is false.
         */
        private val programsMainPath by lazy { "$dataPath/programs/main" }
        private val programsSecondaryPath by lazy { "$dataPath/programs/secondary" }
        private val dietaryPreferencesPath by lazy { "$dataPath/allowedDietPreferences" }
        private val dietaryRestrictionsPath by lazy { "$dataPath/allowedDietRestrictions" }

        private val programsPath by lazy { "$dataPath/programs/lookup" }
        private val dietsPath by lazy { "$dataPath/diets/lookup" }
        private val userProgramsPath by lazy { "$dataPath/programs/all/$placeholderUid" }

        /**
         * Paths of the app/data/v1 tree, read when isNew is true. The per-user lookups below nest
         * under the shared allowedDiet* lists, so a reference to a whole list also covers its
         * userLookup children.
         */
        private val programsMainV1Path by lazy { "$dataV1Path/programs/main" }
        private val programsSecondaryV1Path by lazy { "$dataV1Path/programs/secondary" }
        private val dietaryPreferencesV1Path by lazy { "$dataV1Path/allowedDietPreferences" }
        private val dietaryRestrictionsV1Path by lazy { "$dataV1Path/allowedDietRestrictions" }

        private val programsV1Path by lazy { "$dataV1Path/programs/lookup" }
        private val dietsV1Path by lazy { "$dataV1Path/diets/lookup" }
        private val userProgramsMainPath by lazy { "$dataV1Path/programs/userMain/$placeholderUid" }
        private val userProgramsSecondaryPath by lazy { "$dataV1Path/programs/userSecondary/$placeholderUid" }
        private val userDietaryPreferencesPath by lazy { "$dataV1Path/allowedDietPreferences/userLookup/$placeholderUid" }
        private val userDietaryRestrictionsPath by lazy { "$dataV1Path/allowedDietRestrictions/userLookup/$placeholderUid" }

        /**
         * These two functions have no isNew switch and always use the v1 tree. For example,
         * selectedProgramsMain("u1") resolves to app/data/v1/programs/userMain/u1.
         */
        fun selectedProgramsMain(uid: String) = reference(userProgramsMainPath.replace(placeholderUid, uid))
        fun selectedProgramsSecondary(uid: String) = reference(userProgramsSecondaryPath.replace(placeholderUid, uid))

        /**
         * Both choose a tree by isNew. personalizedContentPrimary reaches the allowed diet
         * preferences list, and alternatePersonalizedContent reaches the allowed diet restrictions
         * list.
         */
        fun personalizedContentPrimary(isNew: Boolean) = reference(if (isNew) dietaryPreferencesV1Path else dietaryPreferencesPath)
        fun alternatePersonalizedContent(isNew: Boolean) = reference(if (isNew) dietaryRestrictionsV1Path else dietaryRestrictionsPath)

        /**
         * Go by the path, not the name. programs returns the diets lookup, alternatePrograms the
         * programs lookup, personalizedContent programs/main and revisedPersonalizedContent
         * programs/secondary. For example, programs(true) resolves to app/data/v1/diets/lookup.
         */
        fun programs(isNew: Boolean) = reference(if (isNew) dietsV1Path else dietsPath)
        fun alternatePrograms(isNew: Boolean) = reference(if (isNew) programsV1Path else programsPath)
        fun personalizedContent(isNew: Boolean) = reference(if (isNew) programsMainV1Path else programsMainPath)
        fun revisedPersonalizedContent(isNew: Boolean) = reference(if (isNew) programsSecondaryV1Path else programsSecondaryPath)

        /**
         * selectedPrograms stays on the app/data tree, giving app/data/programs/all/u1 for "u1".
         * The two dietary lookups use v1; for example, dietaryRestrictions("u1") gives
         * app/data/v1/allowedDietRestrictions/userLookup/u1.
         */
        fun selectedPrograms(uid: String) = reference(userProgramsPath.replace(placeholderUid, uid))
        fun dietaryPreferences(uid: String) = reference(userDietaryPreferencesPath.replace(placeholderUid, uid))
        fun dietaryRestrictions(uid: String) = reference(userDietaryRestrictionsPath.replace(placeholderUid, uid))
    }

    /**
     * Fetched on first use, so the default Firebase app has to be set up before the first
     * reference call, not before this object is loaded.
     */
    private val database by lazy { FirebaseDatabase.getInstance() }

    /**
     * Every builder ends here. The string is read as a path from the database root, with '/'
     * separating child keys.
     */
    private fun reference(ref: String): DatabaseReference = database.getReference(ref)

    /**
     * The roots every template is built on: "app", "app/data", "app/data/v1" and "app/devices".
     * Changing basePath moves every location these functions build, while the uppercase "/v0" and
     * "/v1" strings stay where they are.
     */
    internal val basePath by lazy { "app" }
    internal val dataPath by lazy { "$basePath/data" }
    private val dataV1Path by lazy { "$basePath/data/v1" }
    internal val devicesPath by lazy { "$basePath/devices" }

    // Tokens inside the path templates, replaced with real values when a reference is built
    private val placeholderUid by lazy { "{uid}" }
    private val placeholderDeviceId by lazy { "{deviceId}" }
    private val placeholderCategory by lazy { "{category}" }
    private val placeholderCategoryId by lazy { "{categoryId}" }
    private val placeholderProgramId by lazy { "{programId}" }
    private val placeholderType by lazy { "{type}" }
    private val placeholderRevision by lazy { "{revision}" }
    private val placeholderMessageId by lazy { "{messageId}" }
    private val placeholderMajorFirmwareVersion by lazy { "{majorFirmwareVersion}" }
    private val placeholderLanguage by lazy { "{language}" }
    private val placeholderDate by lazy { "{date}" }
    private val placeholderAlarmId by lazy { "{alarmId}" }
    private val placeholderContentId by lazy { "{contentId}" }
    private val placeholderBundleId by lazy { "{bundleId}" }
    private val placeholderAutogeneratedId by lazy { "{autogeneratedId}" }
    private val placeholderCardId by lazy { "{cardId}" }
    private val placeholderConversationId by lazy { "{conversationId}" }
    private val placeholderChatId by lazy { "{chatId}" }
    private val placeholderChatAnswer by lazy { "{chatAnswer}" }
    private val placeholderActionId by lazy { "{actionId}" }
    private val placeholderUserId by lazy { "{userId}" }
    private val placeholderGroupId by lazy { "{groupId}" }
    private val placeholderTag by lazy { "{tag}" }
    private val placeholderInsightId by lazy { "{insightId}" }

    /**
     * A single fixed location, app/appVersions, with no tokens to fill.
     */
    object AppVersions {
        private val appVersionsPath by lazy { "$basePath/appVersions" }

        fun appVersion() = reference(appVersionsPath)
    }

    /**
     * Shared content under app/data. Most functions take no argument and return a whole
     * collection; the others fill one or two tokens. Conversations and their answers share one
     * subtree, so conversationsReference("c") is the grandparent of chatAnswersReference(uid,
     * "c").
     */
    object Content {
        private val programPath by lazy { "$dataPath/programs" }
        private val programExercisesPath by lazy { "$programPath/$placeholderProgramId/exercise_groups" }
        private val exercisePath by lazy { "$dataPath/exercises" }
        private val likesPath by lazy { "$dataPath/likes/$placeholderUid" }
        private val completedSinglePath by lazy { "$dataPath/completed/single/$placeholderUid" }
        private val completedHistoryPath by lazy { "$dataPath/completed/history/$placeholderUid" }
        private val videoPath by lazy { "$dataPath/videos" }
        private val audioPath by lazy { "$dataPath/audios" }
        private val weblinkPath by lazy { "$dataPath/weblinks" }
        private val bundlePath by lazy { "$dataPath/bundles" }
        private val bundleItemsPath by lazy { "$bundlePath/$placeholderBundleId/items" }
        private val nonePath by lazy { "$dataPath/none" }
        private val categoriesPath by lazy { "$dataPath/categories" }
        private val conversationPath by lazy { "$dataPath/conversations/$placeholderConversationId" }
        private val conversationAnswersPath by lazy { "$dataPath/conversations/$placeholderChatId/answers/$placeholderUid" }
        private val chatPath by lazy { "$dataPath/chats/$placeholderChatId" }
        private val actionPath by lazy { "$dataPath/action" }

        fun likedReference(uid: String) = reference(likesPath.replace(placeholderUid, uid))
        fun noneReference() = reference(nonePath)
        fun programDetailsReference() = reference(programPath)
        /**
         * exerciseGroupsReference("p1") resolves to app/data/programs/p1/exercise_groups, a child
         * of the programDetailsReference location. bundleItemGroupsReference works the same way
         * under app/data/bundles.
         */
        fun exerciseGroupsReference(id: String) = reference(programExercisesPath.replace(placeholderProgramId, id))
        /**
         * The second argument fills {chatId} inside the conversations subtree, not the chats
         * subtree. chatAnswersReference("u1", "c7") resolves to
         * app/data/conversations/c7/answers/u1.
         */
        fun chatAnswersReference(uid: String, chat_id: String) = reference(conversationAnswersPath.replace(placeholderUid, uid).replace(placeholderChatId, chat_id))
        fun videosReference() = reference(videoPath)
        fun weblinksReference() = reference(weblinkPath)
        fun actionsReference() = reference(actionPath)
        fun audiosReference() = reference(audioPath)
        fun bundlesReference() = reference(bundlePath)
        fun bundleItemGroupsReference(id: String) = reference(bundleItemsPath.replace(placeholderBundleId, id))
        fun contentCategoriesReference() = reference(categoriesPath)
        /**
         * The argument fills the {chatId} segment, whatever its name says. For example, chatReference("c7")
         * resolves to app/data/chats/c7.
         */
        fun chatReference(uid: String) = reference(chatPath.replace(placeholderChatId, uid))
        /**
         * Single completions and history are kept in separate per-user subtrees,
         * completed/history/{uid} and completed/single/{uid}.
         */
        fun completedHistoryReference(uid: String) = reference(completedHistoryPath.replace(placeholderUid, uid))
        fun completedReference(uid: String) = reference(completedSinglePath.replace(placeholderUid, uid))
        /**
         * The argument fills the {conversationId} segment. For example, conversationsReference("x") resolves
         * to app/data/conversations/x.
         */
        fun conversationsReference(uid: String) = reference(conversationPath.replace(placeholderConversationId, uid))
        fun exercisesReference() = reference(exercisePath)
    }

    /**
     * Per-user feedback messages, laid out as messages/{uid}/{category}/{messageId} under
     * app/data/feedback. categoryPath and categoryBase are internal, so code in the same module
     * can read them with their tokens still unfilled.
     */
    object Feedback {
        internal val feedbackPath by lazy { "$dataPath/feedback" }
        private val messagesPath by lazy { "$feedbackPath/messages" }
        internal val categoryPath by lazy { "$messagesPath/$placeholderUid/$placeholderCategory" }
        internal val categoryBase by lazy { "$messagesPath/$placeholderUid" }
        private val messagePath by lazy { "$messagesPath/$placeholderUid/$placeholderCategory/$placeholderMessageId" }
        private val categoryHydrationPath by lazy { "hydration" }

        /**
         * The uid is replaced first, then the category. For example, messagesRef("u1", uid())
         * resolves to app/data/feedback/messages/u1/hydration.
         */
        fun messagesRef(uid: String, category: String) =
            reference(categoryPath.replace(placeholderUid, uid).replace(placeholderCategory, category))

        /**
         * Returns a bare segment string, not a reference. It is meant as the category argument of
         * messagesRef or messageRef.
         */
        fun uid() = categoryHydrationPath

        /**
         * Reaches one message. messageRef("u1", "hydration", "m9") gives
         * app/data/feedback/messages/u1/hydration/m9.
         */
        fun messageRef(uid: String, category: String, messageId: String) =
            reference(messagePath.replace(placeholderUid, uid).replace(placeholderCategory, category).replace(placeholderMessageId, messageId))
    }

    /**
     * Per-user consent records. Two sit under app/data, and the mail subscription sits under
     * app/communications, outside the data tree.
     */
    object Legal {
        private val privacyPolicyAgreedPath by lazy { "$dataPath/privacyPolicyAgreed" }
        private val privacyPolicyPath by lazy { "$privacyPolicyAgreedPath/$placeholderUid" }
        private val reproductiveHealthPath by lazy { "$dataPath/reproductiveHealthAgreed/$placeholderUid" }
        private val mailSubscriptionPath by lazy { "$basePath/communications/mailSubscription/$placeholderUid" }

        fun mailSubscription(uid: String) = reference(mailSubscriptionPath.replace(placeholderUid, uid))
        fun privacyPolicy(uid: String) = reference(privacyPolicyPath.replace(placeholderUid, uid))
        fun reproductiveHealth(uid: String) = reference(reproductiveHealthPath.replace(placeholderUid, uid))
    }



    /**
     * alarmRef("u1", "d1", "a1") resolves to app/devices/time/u1/d1/a1. The user, device and alarm
     * tokens are replaced in that order.
     */
    object Time {
        private val alarmsPath by lazy { "$devicesPath/time/$placeholderUid/$placeholderDeviceId" }
        private val alarmPath by lazy { "$devicesPath/time/$placeholderUid/$placeholderDeviceId/$placeholderAlarmId" }

        fun alarmRef(uid: String, deviceId: String, alarmId: String) =
            reference(alarmPath.replace(placeholderUid, uid).replace(placeholderDeviceId, deviceId).replace(placeholderAlarmId, alarmId))
    }



    /**
     * Water intake in two layouts. Items and aggregates sit under app/devices/hydration/{uid},
     * while bottles, the by-date intake and reminders sit under app/data/v1. hydrationPath is
     * internal with {uid} unfilled.
     */
    object Hydration {
        internal val hydrationPath by lazy { "$devicesPath/hydration/$placeholderUid" }
        private val intakePath by lazy { "$hydrationPath/hydration" }
        private val factorsPath by lazy { "$basePath/hydrationFactors" }
        private val intakeAggregatePath by lazy { "$hydrationPath/hydrationAggregate" }

        private val intakeV1Path by lazy { "$dataV1Path/waterIntake/$placeholderUid" }
        private val bottlesPath by lazy { "$dataV1Path/bottles/$placeholderUid" }
        private val remindersPath by lazy { "$dataV1Path/reminders/hydration/$placeholderUid" }

        fun bottles(uid: String) = reference(bottlesPath.replace(placeholderUid, uid))
        fun factorsReference() = reference(factorsPath)
        /**
         * items("u1") resolves to app/devices/hydration/u1/hydration, and aggregates("u1") to
         * app/devices/hydration/u1/hydrationAggregate.
         */
        fun items(uid: String) = reference(intakePath.replace(placeholderUid, uid))
        fun aggregates(uid: String) = reference(intakeAggregatePath.replace(placeholderUid, uid))
        fun itemsByDate(uid: String) = reference(intakeV1Path.replace(placeholderUid, uid))
        /**
         * The date string is appended as given, with no toDbDate conversion, so itemsOnDate("u1",
         * d) is simply the child d of itemsByDate("u1"). Its format has to match the keys stored
         * there for the child to be found.
         */
        fun itemsOnDate(uid: String, date: String) = reference(intakeV1Path.replace(placeholderUid, uid) + "/$date")
        /**
         * db("u1") gives app/data/v1/reminders/hydration/u1, which is the parent of
         * Reminders.db("u1", Category.hydration, Type.custom).
         */
        fun db(uid: String) = reference(remindersPath.replace(placeholderUid, uid))
    }

    /**
     * epms("u1", "d1", 2) resolves to app/devices/monitoring/u1/d1/epm/2/epmAggregate.
     * keepSynced(true) makes the client keep that location's data current in its local cache even
     * while no listener is attached.
     */
    object Epm {
        private val latestEpmPath by lazy { "$devicesPath/monitoring/$placeholderUid/$placeholderDeviceId/epm/$placeholderMajorFirmwareVersion/epmAggregate" }

        fun epms(uid: String, deviceId: String, majorFirmwareVersion: Int) =
            reference(latestEpmPath.replace(placeholderUid, uid).replace(placeholderDeviceId, deviceId).replace(placeholderMajorFirmwareVersion, majorFirmwareVersion.toString())).apply { keepSynced(true) }
    }

    /**
     * Connected devices and their data under app/data/v1, keyed by uid and then device id. springs
     * lists all of a user's devices; spring picks one and also keeps it synced.
     */
    object Spring {
        internal val springDevicesPath by lazy { "$dataV1Path/connectedDevices/$placeholderUid" }
        private val springDevicePath by lazy { "$dataV1Path/connectedDevices/$placeholderUid/$placeholderDeviceId" }
        internal val springDataPath by lazy { "$dataV1Path/deviceData/$placeholderUid/$placeholderDeviceId" }
        private val batteryPath by lazy { "$springDataPath/battery" }

        /**
         * springId fills the {deviceId} token. batteryStatuses("u1", "s1") gives
         * app/data/v1/deviceData/u1/s1/battery.
         */
        fun batteryStatuses(uid: String, springId: String) = reference(batteryPath.replace(placeholderUid, uid).replace(placeholderDeviceId, springId))
        fun spring(uid: String, key: String) = reference(springDevicePath.replace(placeholderUid, uid).replace(placeholderDeviceId, key)).apply { keepSynced(true) }
        fun springs(uid: String) = reference(springDevicesPath.replace(placeholderUid, uid))
    }

    /**
     * {type} is whatever describeType returns for the device type, and {revision} is the hardware
     * revision as given. Firmware packages are therefore keyed by type, then revision, under
     * app/devices/firmwarePackages.
     */
    object Firmware {
        private val fwPackagesPath by lazy { "$devicesPath/firmwarePackages/$placeholderType/$placeholderRevision" }

        fun firmware(deviceType: DeviceType, hardwareRevision: String) =
            reference(fwPackagesPath.replace(placeholderType, deviceType.describeType()).replace(placeholderRevision, hardwareRevision))
    }

    /**
     * forUser("u1") resolves to app/data/goals/u1/waterIntake. goalsPath is internal with {uid}
     * unfilled.
     */
    object Goals {
        internal val goalsPath by lazy { "$dataPath/goals/$placeholderUid" }
        private val hydrationGoalsPath by lazy { "$goalsPath/waterIntake" }

        fun forUser(uid: String) = reference(hydrationGoalsPath.replace(placeholderUid, uid))
    }

    /**
     * breastfeeding("u1") resolves to app/data/reproductiveHealth/breastfeeding/u1. This is a
     * different node from the reproductiveHealthAgreed consent kept by Legal.
     */
    object ReproductiveHealth {
        internal val reproductiveHealthPath by lazy { "$dataPath/reproductiveHealth" }
        private val breastfeedingPath by lazy { "$reproductiveHealthPath/breastfeeding/$placeholderUid" }

        fun breastfeeding(uid: String) = reference(breastfeedingPath.replace(placeholderUid, uid))
    }

    object Reminders {
        private val remindersPath by lazy { "$dataV1Path/reminders/$placeholderCategory/$placeholderUid/$placeholderType" }

        /**
         * The enum constant names are written into the path as they are, so renaming a constant
         * moves the location. db("u1", Category.hydration, Type.custom) gives
         * app/data/v1/reminders/hydration/u1/custom.
         */
        fun db(uid: String, category: Reminders.Category, type: Reminders.Type) =
            reference(remindersPath.replace(placeholderUid, uid).replace(placeholderCategory, category.name).replace(placeholderType, type.name))

        enum class Type { custom }

        enum class Category { hydration }
    }

    /**
     * Sleep stages per user and day. The {date} segment is whatever toDbDate produces for the
     * LocalDate, so two dates map to the same node only when that conversion gives the same text.
     */
    object Sleep {
        private val stagesPath by lazy { "$devicesPath/sleepStages/$placeholderUid/$placeholderDate" }

        fun db(uid: String, date: LocalDate) = reference(stagesPath.replace(placeholderUid, uid).replace(placeholderDate, toDbDate(date)))
    }

    /**
     * insight("i1") gives app/data/insights/i1, and insightsByTag("t") gives
     * app/data/insightTags/t. Neither has a per-user part.
     */
    object Insights {
        private val insightTagsPath by lazy { "$dataPath/insightTags/$placeholderTag" }
        private val insightPath by lazy { "$dataPath/insights/$placeholderInsightId" }

        fun insight(id: String) = reference(insightPath.replace(placeholderInsightId, id))
        fun insightsByTag(tag: String) = reference(insightTagsPath.replace(placeholderTag, tag))
    }

    /**
     * In-app content under app/inAppContent. Skipped and dismissed entries are grouped by user,
     * then by the day from toDbDate, then by content id; the two date-level paths are internal
     * with their tokens unfilled. categoriesNewInEnglish always fills {language} with "en".
     */
    object InAppContent {
        private val contentPath by lazy { "$basePath/inAppContent/content/$placeholderActionId" }
        private val categoriesPath by lazy { "$basePath/inAppContent/categories" }
        private val categoriesNewPath by lazy { "$basePath/inAppContent/categoriesNew/$placeholderLanguage" }
        internal val contentSkippedOnDatePath by lazy { "$basePath/inAppContent/contentSkipped/$placeholderUid/$placeholderDate" }
        private val contentSkippedForIdPath by lazy { "$contentSkippedOnDatePath/$placeholderContentId" }
        internal val contentDismissedOnDatePath by lazy { "$basePath/inAppContent/contentDismissed/$placeholderUid/$placeholderDate" }
        private val contentDismissedForIdPath by lazy { "$contentDismissedOnDatePath/$placeholderContentId" }
        private val subscriptionForUserPath by lazy { "$basePath/inAppContent/subscriptions/$placeholderUid" }
        private val selectedCategoryForUserPath by lazy { "$subscriptionForUserPath/selectedCategory" }
        private val subscriberForUserPath by lazy { "$subscriptionForUserPath/subscription" }

        fun categoriesNewInEnglish() = reference(categoriesNewPath.replace(placeholderLanguage, "en"))

        fun categories() = reference(categoriesPath)

        /**
         * dismissed(d, "u1", "c1") resolves to
         * app/inAppContent/contentDismissed/u1/<toDbDate(d)>/c1. skipped builds the same shape
         * under contentSkipped.
         */
        fun dismissed(date: LocalDate, uid: String, contentId: String) =
            reference(contentDismissedForIdPath.replace(placeholderUid, uid).replace(placeholderDate, toDbDate(date)).replace(placeholderContentId, contentId))

        fun skipped(date: LocalDate, uid: String, contentId: String) =
            reference(contentSkippedForIdPath.replace(placeholderUid, uid).replace(placeholderDate, toDbDate(date)).replace(placeholderContentId, contentId))

        /**
         * selectedCategory and subscriberToken are children of the subscription location. For "u1"
         * they resolve to app/inAppContent/subscriptions/u1/selectedCategory and
         * app/inAppContent/subscriptions/u1/subscription.
         */
        fun subscription(uid: String) = reference(subscriptionForUserPath.replace(placeholderUid, uid))
        fun selectedCategory(uid: String) = reference(selectedCategoryForUserPath.replace(placeholderUid, uid))
        fun subscriberToken(uid: String) = reference(subscriberForUserPath.replace(placeholderUid, uid))
    }

    /**
     * deviceSettings("g1") resolves to app/deviceSettings/g1/ivy; the last segment is fixed.
     */
    object DeviceSettings {
        private val ivySettingsPath by lazy { "$basePath/deviceSettings/$placeholderGroupId/ivy" }

        fun deviceSettings(groupId: String) = reference(ivySettingsPath.replace(placeholderGroupId, groupId))
    }

    /**
     * Profile, settings and volume unit live under app/users/{uid}. The activity level lives
     * apart, under app/data/assessments/activityLevel/{uid}.
     */
    object Users {
        internal val userPath by lazy { "$basePath/users/$placeholderUid" }
        internal val assessmentsPath by lazy { "$dataPath/assessments" }
        private val activityLevelPath by lazy { "$assessmentsPath/activityLevel/$placeholderUid" }
        private val profilePath by lazy { "$userPath/profile" }
        private val settingsPath by lazy { "$userPath/settings" }
        private val volumeUnitPath by lazy { "$userPath/volumeUnit" }

        fun activityLevel(uid: String) = reference(activityLevelPath.replace(placeholderUid, uid))
        fun profile(uid: String) = reference(profilePath.replace(placeholderUid, uid))
        fun settings(uid: String) = reference(settingsPath.replace(placeholderUid, uid))
        fun volumeUnit(uid: String) = reference(volumeUnitPath.replace(placeholderUid, uid))
    }

    /**
     * Card definitions are shared across users under app/dashboard/cards/{cardId}, while each
     * user's card list and answers sit under app/dashboard/{uid}. For example, answer("u1", "k1")
     * gives app/dashboard/u1/answeredCards/k1.
     */
    object DashboardCards {
        private val dashboardCardPath by lazy { "$basePath/dashboard/cards/$placeholderCardId" }
        private val dashboardCardsPath by lazy { "$basePath/dashboard/$placeholderUid/cards" }
        private val answeredCardsPath by lazy { "$basePath/dashboard/$placeholderUid/answeredCards/$placeholderCardId" }

        fun answer(uid: String, cardId: String) = reference(answeredCardsPath.replace(placeholderUid, uid).replace(placeholderCardId, cardId))
        fun card(cardId: String) = reference(dashboardCardPath.replace(placeholderCardId, cardId))
        fun cards(uid: String) = reference(dashboardCardsPath.replace(placeholderUid, uid))
    }
}
