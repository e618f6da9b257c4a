/*
 * Reads and writes questionnaire and personalized-program data in the Firebase Realtime Database.
 * Reads are exposed as RxJava 1 observables, and writes are setValue calls with no result
 * returned. Each public observe method switchMaps the shared uid stream into a private fetch
 * method. That method builds a reference through DbReferences, listens through
 * RxFirebase.observeValue, parses each snapshot with DataFactory, and converts the parsed Data
 * into the result type. Writes run inside UidUtils.withUid and replace the whole node at their
 * reference.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.MainListDisplay
import com.fenrolor.cacao.data.model.Program
import com.fenrolor.cacao.data.model.ProgramsIdentity
import com.fenrolor.cacao.data.model.QuestionnaireGroup
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable
import app.firebase.storage.DataFactory

/**
 * The uid stream is the only state held here. Every observe call builds a fresh listener chain on
 * it, and nothing is cached between calls or subscribers.
 */
class QuestionnaireRepository(private val uidObservable: Observable<String>) {
    /**
     * switchMap unsubscribes from the previous uid's read whenever a new uid arrives, so only the
     * latest read keeps emitting. Nothing is read until the uid stream emits. The flag only
     * selects which reference variant DbReferences builds.
     */
    fun observePersonalizedContent(isPersonalizedContentV1: Boolean): Observable<MainListDisplay?> =
        uidObservable
            .switchMap { uid ->
                fetchPersonalizedContent(isPersonalizedContentV1, uid)
            }

    /**
     * Same switchMap pattern as observePersonalizedContent. Each snapshot RxFirebase emits yields
     * a whole QuestionnaireGroup rather than a diff, or null when the parsed Data holds no value.
     */
    fun observeQuestionnaire(isQuestionnaireV1: Boolean): Observable<QuestionnaireGroup?> =
        uidObservable.switchMap { uid ->
            fetchQuestionnaire(isQuestionnaireV1, uid)
        }

    /**
     * Replaces the entire answers node for the callback's uid with this map of question key to
     * chosen answers. Entries absent from the map do not survive the write, because setValue
     * overwrites rather than merges.
     */
    fun saveAnswers(
        questionsAnswersResultMap: LinkedHashMap<String, List<String>>,
        isQuestionnaireV1: Boolean
    ) {
        // The uid here comes from the UidUtils.withUid callback, not from uidObservable, so this
        // write does not follow the observable stream.
        UidUtils.withUid { uid ->
            DbReferences.Questionnaire.answers(uid, isQuestionnaireV1).setValue(questionsAnswersResultMap)
        }
    }

    /**
     * Same overwrite behaviour as saveAnswers, applied to the user-basics node. It takes a plain
     * HashMap, so the caller's insertion order is not kept in memory.
     */
    fun saveUserBasicsAnswers(
        questionsAnswersResultMap: HashMap<String, List<String>>,
        isQuestionnaireV1: Boolean
    ) {
        UidUtils.withUid { uid ->
            DbReferences.Questionnaire.userBasicsAnswers(uid, isQuestionnaireV1).setValue(questionsAnswersResultMap)
        }
    }

    /**
     * The path is built from the uid argument. The stored list is replaced wholesale, so saving
     * ["a","b"] over ["a","c"] leaves exactly ["a","b"]. observeDietaryPreferences reads the same
     * DbReferences path back when given this uid as its id.
     */
    fun saveSelectedDietaryPreferences(
        selectedPrograms: List<String>,
        uid: String
    ) {
        UidUtils.withUid {
            DbReferences.PersonalizedContent.dietaryPreferences(uid).setValue(selectedPrograms)
        }
    }

    /**
     * Mirrors saveSelectedDietaryPreferences on the restrictions node. observeDietaryRestrictions
     * reads it back through the same DbReferences builder.
     */
    fun saveSelectedDietaryRestrictions(
        selectedPrograms: List<String>,
        uid: String
    ) {
        UidUtils.withUid {
            DbReferences.PersonalizedContent.dietaryRestrictions(uid).setValue(selectedPrograms)
        }
    }

    /**
     * Overwrites the list at selectedPrograms(uid). observeSelectedPrograms reads that path when
     * passed the same value as its id.
     */
    fun saveSelectedPrograms(
        selectedPrograms: List<String>,
        uid: String
    ) {
        UidUtils.withUid {
            DbReferences.PersonalizedContent.selectedPrograms(uid).setValue(selectedPrograms)
        }
    }

    /**
     * Overwrites the list at selectedProgramsMain(uid). observeSelectedProgramsMain reads it back
     * with the same value as id.
     */
    fun saveSelectedProgramsMain(
        selectedPrograms: List<String>,
        uid: String
    ) {
        UidUtils.withUid {
            DbReferences.PersonalizedContent.selectedProgramsMain(uid).setValue(selectedPrograms)
        }
    }
    /**
     * Overwrites the list at selectedProgramsSecondary(uid). observeSelectedProgramsSecondary
     * reads it back with the same value as id.
     */
    fun saveSelectedProgramsSecondary(
        selectedPrograms: List<String>,
        uid: String
    ) {
        UidUtils.withUid {
            DbReferences.PersonalizedContent.selectedProgramsSecondary(uid).setValue(selectedPrograms)
        }
    }

    /**
     * Same shape as observePersonalizedContent but on the revised reference. The value is cast to
     * MainListDisplay?, so a missing value emits null instead of failing.
     */
    fun observeRevisedPersonalizedContent(
        isPersonalizedContentV1: Boolean
    ): Observable<MainListDisplay?> =
        uidObservable
            .switchMap { uid ->
                fetchRevisedPersonalizedContent(isPersonalizedContentV1, uid)
            }

    /**
     * Primary-variant counterpart of observePersonalizedContent, restarting its read on each new
     * uid.
     */
    fun observePersonalizedContentPrimary(
        isPersonalizedContentV1: Boolean
    ): Observable<MainListDisplay?> =
        uidObservable
            .switchMap { uid ->
                fetchPersonalizedContentPrimary(isPersonalizedContentV1, uid)
            }

    /**
     * Alternate-questionnaire counterpart of observeQuestionnaire. It emits null when the parsed
     * Data holds no value.
     */
    fun observeAlternateQuestionnaire(
        isQuestionnaireV1: Boolean
    ): Observable<QuestionnaireGroup?> =
        uidObservable
            .switchMap { uid ->
                fetchAlternateQuestionnaire(isQuestionnaireV1, uid)
            }

    /**
     * Alternate-variant counterpart of observePersonalizedContent. Each new uid restarts the read.
     */
    fun observeAlternatePersonalizedContent(
        isPersonalizedContentV1: Boolean
    ): Observable<MainListDisplay?> =
        uidObservable
            .switchMap { uid ->
                fetchAlternatePersonalizedContent(isPersonalizedContentV1, uid)
            }

    // ==============================
    // Answers check
    // ==============================
    fun observeQuestionnaireAnswers(
        isQuestionnaireV1: Boolean
    ): Observable<Boolean> =
        uidObservable
            .switchMap { uid ->
                fetchQuestionnaireAnswers(isQuestionnaireV1, uid)
            }

    // ==============================
    // Identity observers
    // ==============================
    fun observeProgramIdentity(
        id: String,
        isPersonalizedContentV1: Boolean
    ): Observable<ProgramsIdentity> =
        uidObservable
            .switchMap { uid ->
                fetchProgramIdentity(isPersonalizedContentV1, id, uid)
            }
    /**
     * The id is passed straight to DbReferences as the path key. Each new uid from the stream
     * restarts the read of that same id-keyed path.
     */
    fun observeDietaryPreferences(id: String): Observable<List<String>> =
        uidObservable
            .switchMap { uid ->
                fetchDietaryPreferences(id, uid)
            }

    /**
     * Reads the restrictions list keyed by id. Nulls are dropped by filterDietaryRestrictions.
     */
    fun observeDietaryRestrictions(id : String): Observable<List<String>> =
        uidObservable
            .switchMap { uid ->
                fetchDietaryRestrictions(id, uid)
            }

    /**
     * Reads the selected-program list keyed by id. Nulls are dropped by filterProgramIds.
     */
    fun observeSelectedPrograms(id: String): Observable<List<String>> =
        uidObservable
            .switchMap { uid ->
                fetchSelectedPrograms(id, uid)
            }

    /**
     * Reads the main selected-program list keyed by id. filterMainProgramIds flattens it to
     * strings.
     */
    fun observeSelectedProgramsMain(id: String): Observable<List<String>> =
        uidObservable
            .switchMap { uid ->
                fetchSelectedProgramsMain(id, uid)
            }

    /**
     * Reads the secondary selected-program list keyed by id. filterSecondaryProgramIds flattens it
     * to strings.
     */
    fun observeSelectedProgramsSecondary(id: String): Observable<List<String>> =
        uidObservable
            .switchMap { uid ->
                fetchSelectedProgramsSecondary(id, uid)
            }

    /**
     * Like observeProgramIdentity but looks the id up under alternatePrograms for the flag's
     * variant. Each parsed Program snapshot becomes one ProgramsIdentity.
     */
    fun observeProgramIdentityAlt(
        id: String,
        isPersonalizedContentV1: Boolean
    ): Observable<ProgramsIdentity> =
        uidObservable
            .switchMap { uid ->
                fetchProgramIdentityAlt(isPersonalizedContentV1, id, uid)
            }

    // ==============================
    // Personalized program
    // ==============================
    private fun fetchPersonalizedContent(
        isPersonalizedContentV1: Boolean,
        uid: String
    ): Observable<MainListDisplay?> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.personalizedContent(isPersonalizedContentV1)
        )
            .map(this::parseMainListDisplay)
            .map(this::toMainListDisplay)

    /**
     * Wraps the snapshot as Data targeting MainListDisplay. Turning that into the model is left to
     * toMainListDisplay.
     */
    private fun parseMainListDisplay(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, MainListDisplay::class.java)

    /**
     * Nullable cast: a null value passes through as null. A value of any other type throws
     * ClassCastException inside map, which ends the observable with an error.
     */
    private fun toMainListDisplay(data: Data<*>) =
        data.value() as MainListDisplay?

    // ==============================
    // Questionnaire
    // ==============================
    private fun fetchQuestionnaire(
        isQuestionnaireV1: Boolean,
        uid: String
    ): Observable<QuestionnaireGroup?> =
        RxFirebase.observeValue(
            DbReferences.Questionnaire.questionnaire(isQuestionnaireV1)
        )
            .map(this::parseQuestionnaireGroup)
            .map(this::toQuestionnaireGroup)

    /**
     * Wraps the snapshot as Data targeting QuestionnaireGroup for toQuestionnaireGroup.
     */
    private fun parseQuestionnaireGroup(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, QuestionnaireGroup::class.java)

    /**
     * Null passes through; a non-QuestionnaireGroup value makes the stream error out.
     */
    private fun toQuestionnaireGroup(data: Data<*>) =
        data.value() as QuestionnaireGroup?


    // ==============================
    // Revised program
    // ==============================
    private fun fetchRevisedPersonalizedContent(
        isPersonalizedContentV1: Boolean,
        uid: String
    ): Observable<MainListDisplay?> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.revisedPersonalizedContent(isPersonalizedContentV1)
        )
            .map(this::parseRevisedMainListDisplay)
            .map(this::toRevisedMainListDisplay)

    /**
     * Same parse as parseMainListDisplay. Editing it changes only the revised pipeline.
     */
    private fun parseRevisedMainListDisplay(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, MainListDisplay::class.java)

    /**
     * Same nullable cast as toMainListDisplay. A wrong type errors the stream.
     */
    private fun toRevisedMainListDisplay(data: Data<*>) =
        data.value() as MainListDisplay?


    // ==============================
    // Primary program
    // ==============================
    private fun fetchPersonalizedContentPrimary(
        isPersonalizedContentV1: Boolean,
        uid: String
    ): Observable<MainListDisplay?> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.personalizedContentPrimary(isPersonalizedContentV1)
        )
            .map(this::parsePrimaryMainListDisplay)
            .map(this::toPrimaryMainListDisplay)

    /**
     * Same parse as parseMainListDisplay, used only by the primary pipeline.
     */
    private fun parsePrimaryMainListDisplay(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, MainListDisplay::class.java)

    /**
     * Nullable cast. Null passes through and a wrong type errors the stream.
     */
    private fun toPrimaryMainListDisplay(data: Data<*>) =
        data.value() as MainListDisplay?


    // ==============================
    // Alternate program
    // ==============================
    private fun fetchAlternateQuestionnaire(
        isQuestionnaireV1: Boolean,
        uid: String
    ): Observable<QuestionnaireGroup?> =
        RxFirebase.observeValue(
            DbReferences.Questionnaire.alternateQuestionnaire(isQuestionnaireV1)
        )
            .map(this::parseAlternateQuestionnaireGroup)
            .map(this::toAlternateQuestionnaireGroup)

    /**
     * Reads alternatePersonalizedContent for the flag, then runs the parse and cast pair for the
     * alternate pipeline.
     */
    private fun fetchAlternatePersonalizedContent(
        isPersonalizedContentV1: Boolean,
        uid: String
    ): Observable<MainListDisplay?> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.alternatePersonalizedContent(isPersonalizedContentV1)
        )
            .map(this::parseAlternateMainListDisplay)
            .map(this::toAlternateMainListDisplay)

    /**
     * Parses the alternate questionnaire snapshot as QuestionnaireGroup.
     */
    private fun parseAlternateQuestionnaireGroup(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, QuestionnaireGroup::class.java)

    /**
     * Parses the alternate personalized-content snapshot as MainListDisplay.
     */
    private fun parseAlternateMainListDisplay(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, MainListDisplay::class.java)

    /**
     * Nullable cast. A wrong type ends the alternate questionnaire stream with an error.
     */
    private fun toAlternateQuestionnaireGroup(data: Data<*>) =
        data.value() as QuestionnaireGroup?

    private fun toAlternateMainListDisplay(data: Data<*>) =
        data.value() as MainListDisplay?


    // ==============================
    // Answers check
    // ==============================
    private fun fetchQuestionnaireAnswers(
        isQuestionnaireV1: Boolean,
        uid: String
    ): Observable<Boolean> =
        RxFirebase.observeValue(
            DbReferences.Questionnaire.questionnaireAnswers(uid, isQuestionnaireV1)
        )
            .map(this::parseQuestionnaireAnswers)
            .map(this::hasQuestionnaireAnswers)

    /**
     * Reports whether any answers exist. A null value gives false, an empty map gives false, and a
     * map with one key such as {q1=[a]} gives true. A value that is not a LinkedHashMap throws on
     * the cast and errors the stream.
     */
    private fun hasQuestionnaireAnswers(data: Data<*>): Boolean {
        val questionnaireList = data.value() as LinkedHashMap<*, *>?
        return questionnaireList?.isNotEmpty() ?: false
    }

    /**
     * Parsed as a raw LinkedHashMap because only emptiness is checked, never the answer contents.
     */
    private fun parseQuestionnaireAnswers(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, LinkedHashMap::class.java)

    /**
     * Reads the single node at programs(flag)/id and maps each snapshot to a ProgramsIdentity. A
     * different id needs a new call, since the path is fixed for the subscription.
     */
    private fun fetchProgramIdentity(
        isPersonalizedContentV1: Boolean,
        id: String,
        uid: String
    ): Observable<ProgramsIdentity> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.programs(isPersonalizedContentV1).child(id)
        )
            .map(this::parseProgramSnapshot)
            .map(this::toProgramIdentity)

    /**
     * Typed as Program so the result matches the Data<Program> parameter of toProgramIdentity.
     */
    private fun parseProgramSnapshot(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, Program::class.java)

    /**
     * Unlike the cast-based converters, this hands the typed Data to ProgramsIdentity.from without
     * any cast.
     */
    private fun toProgramIdentity(data: Data<Program>) =
        ProgramsIdentity.from(data)

    /**
     * Reads the list at dietaryPreferences(id) as individual String children and flattens them
     * into a plain list.
     */
    private fun fetchDietaryPreferences(
        id : String,
        uid: String
    ): Observable<List<String>> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.dietaryPreferences(id)
        )
            .map(this::parseDietaryPreferenceIds)
            .map(this::filterDietaryPreferences)

    /**
     * readAll yields one Data per child, and the filter step keeps their order.
     */
    private fun parseDietaryPreferenceIds(snapshot: DataSnapshot) =
        DataFactory.readAll(snapshot, String::class.java)

    /**
     * Keeps every non-null String in order and drops nulls. For child values ["a", null, "b"] the
     * result is ["a", "b"]; a non-String child throws ClassCastException.
     */
    private fun filterDietaryPreferences(programList: List<Data<*>>): List<String> =
        mutableListOf<String>().also { metricsList ->
            programList.forEach { metrics ->
                (metrics.value() as String?)
                    ?.let { metricsList.add(it) }
            }
        }

    /**
     * Same read-and-flatten pipeline as fetchDietaryPreferences, on the restrictions node.
     */
    private fun fetchDietaryRestrictions(
        id : String,
        uid: String
    ): Observable<List<String>> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.dietaryRestrictions(id)
        )
            .map(this::parseDietaryRestrictionIds)
            .map(this::filterDietaryRestrictions)

    /**
     * One Data per child of the restrictions node.
     */
    private fun parseDietaryRestrictionIds(snapshot: DataSnapshot) =
        DataFactory.readAll(snapshot, String::class.java)

    /**
     * Drops null values and keeps order. For example, [null, "x"] becomes ["x"].
     */
    private fun filterDietaryRestrictions(programList: List<Data<*>>): List<String> =
        mutableListOf<String>().also { metricsList ->
            programList.forEach { metrics ->
                (metrics.value() as String?)
                    ?.let { metricsList.add(it) }
            }
        }

    /**
     * Reads selectedPrograms(id) and flattens it to the program ids stored there.
     */
    private fun fetchSelectedPrograms(
        id : String,
        uid: String
    ): Observable<List<String>> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.selectedPrograms(id)
        )
            .map(this::parseProgramIds)
            .map(this::filterProgramIds)

    /**
     * One Data per stored program id.
     */
    private fun parseProgramIds(snapshot: DataSnapshot) =
        DataFactory.readAll(snapshot, String::class.java)

    /**
     * Non-null strings in order. An empty or missing list yields an empty list, never null.
     */
    private fun filterProgramIds(programList: List<Data<*>>): List<String> =
        mutableListOf<String>().also { metricsList ->
            programList.forEach { metrics ->
                (metrics.value() as String?)
                    ?.let { metricsList.add(it) }
            }
        }
    /**
     * Same pipeline as fetchSelectedPrograms on the main-selection node.
     */
    private fun fetchSelectedProgramsMain(
        id: String,
        uid: String
    ): Observable<List<String>> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.selectedProgramsMain(id)
        )
            .map(this::parseMainProgramIds)
            .map(this::filterMainProgramIds)

    /**
     * One Data per child of the main-selection node.
     */
    private fun parseMainProgramIds(snapshot: DataSnapshot) =
        DataFactory.readAll(snapshot, String::class.java)

    /**
     * Drops nulls and keeps order. A non-String value errors the stream.
     */
    private fun filterMainProgramIds(programList: List<Data<*>>): List<String> =
        mutableListOf<String>().also { metricsList ->
            programList.forEach { metrics ->
                (metrics.value() as String?)
                    ?.let { metricsList.add(it) }
            }
        }


    /**
     * Same pipeline as fetchSelectedPrograms on the secondary-selection node.
     */
    private fun fetchSelectedProgramsSecondary(
        id: String,
        uid: String
    ): Observable<List<String>> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.selectedProgramsSecondary(id)
        )
            .map(this::parseSecondaryProgramIds)
            .map(this::filterSecondaryProgramIds)

    /**
     * One Data per child of the secondary-selection node.
     */
    private fun parseSecondaryProgramIds(snapshot: DataSnapshot) =
        DataFactory.readAll(snapshot, String::class.java)

    /**
     * Drops nulls and keeps order. For example, ["p", null] becomes ["p"].
     */
    private fun filterSecondaryProgramIds(programList: List<Data<*>>): List<String> =
        mutableListOf<String>().also { metricsList ->
            programList.forEach { metrics ->
                (metrics.value() as String?)
                    ?.let { metricsList.add(it) }
            }
        }



    /**
     * Reads alternatePrograms(flag)/id and converts each snapshot with ProgramsIdentity.from, like
     * fetchProgramIdentity.
     */
    private fun fetchProgramIdentityAlt(
        isPersonalizedContentV1: Boolean,
        id: String,
        uid: String
    ): Observable<ProgramsIdentity> =
        RxFirebase.observeValue(
            DbReferences.PersonalizedContent.alternatePrograms(isPersonalizedContentV1).child(id)
        )
            .map(this::parseAlternateProgramSnapshot)
            .map(this::toAlternateProgramIdentity)

    /**
     * Typed as Program so toAlternateProgramIdentity receives Data<Program>.
     */
    private fun parseAlternateProgramSnapshot(snapshot: DataSnapshot) =
        DataFactory.fromSnapshot(snapshot, Program::class.java)

    /**
     * Same conversion as toProgramIdentity. Editing it affects only the alternate identity stream.
     */
    private fun toAlternateProgramIdentity(data: Data<Program>) =
        ProgramsIdentity.from(data)

}
