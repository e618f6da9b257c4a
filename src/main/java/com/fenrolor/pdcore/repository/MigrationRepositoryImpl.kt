/*
 * Checks the user's Firestore document once and, while its flags and versions are behind, starts
 * the periods, notes-events and pregnancies migrations, exposing progress as a MigrationState
 * LiveData. observeMigrationState fetches the document. A missing document is created blank and a
 * failed fetch is retried on a growing timer. An existing document is observed live, so each
 * change re-checks what is still outstanding. The requested flags stop a migration from being
 * started twice while the document keeps changing. Once everything is current, the observer is
 * removed, state becomes Supported, and the stored periods are normalized and rewritten if they
 * differ.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fenrolor.pdcore.repository.model.BlankUserData
import com.fenrolor.pdcore.repository.model.MigrationState
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.repository.model.NotesEventDeprecated
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.model.PregnancyDeprecated
import com.fenrolor.pdcore.repository.model.UserData
import com.fenrolor.pdcore.utils.FirestoreDocumentLiveData
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.fenrolor.pdcore.utils.normalizePeriods
import com.fenrolor.pdcore.utils.toObjectList
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * The local periods and deprecated pregnancies are fixed at construction, so one instance migrates
 * one snapshot of local data. When migrateFenrolorPeriods is false, the periodsMigrated flag does
 * not affect completion.
 */
class MigrationRepositoryImpl(
    private val migrateFenrolorPeriods: Boolean,
    private val potentiallyMissingLocalPeriods: List<Period>,
    private val pregnanciesDeprecated: List<PregnancyDeprecated>,
    private val periodRepository: PeriodRepository2,
    private val pregnancyRepository: PregnancyRepository,
    private val firestoreService: FirestoreService,
    private val commandsService: UserDataCommands,
    private val firestore: FirebaseFirestore,
    private val moshi: Moshi
) : MigrationRepository {

    companion object {
        /**
         * Field names written into the user document. One records the count of local periods when
         * the fix rewrote periods; the other records the yyyy-MM-dd date the fix was attempted.
         */
        private const val FIX_DETECTED_PROBLEM_KEY = "detectedProblematicPeriods"
        private const val FIX_MIGRATION_ATTEMPTED_ON_KEY = "migrationFixAttemptedOn"
    }

    /**
     * Each guard is set just before its migration or fix starts, so repeated user-data emissions
     * do not launch it again. Only onPeriodMigrationRequestFailed and onNotesEventsFetchFailed
     * clear theirs.
     */
    private var periodsMigrationRequested = false
    private var eventsMigrationRequested = false
    private var pregnanciesMigrationRequested = false
    private var periodsFixRequested = false

    private val logger get() = Logger2.tag("Migration")

    /**
     * Non-null while a fetch or observation is active, so observeMigrationState starts only one.
     * It is cleared on completion, when encryption setup is required, and before each retry.
     */
    private var userDataTask: Task<DocumentSnapshot>? = null
    /**
     * Grows by 3000 per retry and is capped: 3000, 6000, 9000, 12000, 15000, 15000. Nothing here
     * resets it.
     */
    private var retryDelayMs = 0L

    /**
     * Copied from the user document's settings just before periods are normalized, as fallbacks
     * for normalizePeriods. They stay 0 until a document has been read.
     */
    private var cycleLength: Int = 0
    private var periodLength: Int = 0
    /**
     * serializeNulls makes null properties appear as explicit null entries in the maps written by
     * saveNotesEvents.
     */
    private val notesEventAdapter: JsonAdapter<NotesEvent> =
        moshi.adapter<NotesEvent>(NotesEvent::class.java).serializeNulls()
    private val periodAdapter: JsonAdapter<Period> =
        moshi.adapter<Period>(Period::class.java).serializeNulls()
    /**
     * The same instance is returned by every observeMigrationState call, so observers keep
     * receiving updates across retries.
     */
    private val state = MediatorLiveData<MigrationState>()

    /**
     * Starts fetching the user data once and returns the migration state
     */
    override fun observeMigrationState(coroutineScope: CoroutineScope): LiveData<MigrationState> {
        // Only the first call, or a call after userDataTask is cleared, starts a fetch. Later
        // calls just return the existing state.
        if (userDataTask == null) {
            logger.d("Checking versions and migration...")
            userDataTask = firestoreService.userDocument().get().addOnCompleteListener {
                onUserDataFetched(coroutineScope, it)
            }
        } else {
            logger.d("There is already an existing migration task!")
        }
        return state
    }

    private fun onUserDataFetched(
        coroutineScope: CoroutineScope,
        taskResult: Task<DocumentSnapshot>
    ) {
        try {
            // Reading result on a failed Task throws RuntimeExecutionException, which the catch
            // below turns into a retry.
            val userDataSnapshot = taskResult.result
            if (userDataSnapshot == null || !userDataSnapshot.exists()) {
                state.postValue(MigrationState.Migrating)
                logger.d("User data is missing, creating default one")
                // The write is not awaited. The scheduled retry fetches again and, once the blank
                // document exists, moves on to observing it.
                firestoreService.userDocument().set(BlankUserData())
                scheduleRetry(coroutineScope)
            } else {
                // User data exists, so continue watching it
                observeUserData(state, coroutineScope)
            }
        } catch (exception: RuntimeExecutionException) {
            // Fetching the user document failed, try again later
            scheduleRetry(coroutineScope)
        }
    }

    /**
     * Fetches Notes and Events data of the given version and migrates it
     */
    private fun migrateNotesEvents(version: Int) {
        // Reads the collection at the document's current, outdated events version and converts it
        // in onNotesEventsFetched.
        firestoreService.noteEventCollection(false, version).get().addOnSuccessListener {
            onNotesEventsFetched(it)
        }.addOnFailureListener {
            onNotesEventsFetchFailed(it)
        }
    }

    private fun onNotesEventsFetched(snapshot: QuerySnapshot?) {
        if (snapshot != null) {
            // Built on each fetch to read a list of deprecated models straight from the raw
            // document maps.
            val adapter = moshi.adapter<List<NotesEventDeprecated>>(
                Types.newParameterizedType(
                    MutableList::class.java,
                    NotesEventDeprecated::class.java
                )
            ).serializeNulls()
            // Each document's data map becomes one element. A null result becomes an empty list
            // and is treated as nothing to migrate.
            val notesEventsDeprecated = adapter.fromJsonValue(snapshot.documents.map { it.data }).orEmpty()
            val migrated = notesEventsDeprecated.map(NotesEventDeprecated::mapToEvent)
            // An empty result still bumps events_version through markEventsMigrated, so later
            // checks see the events as current.
            if (migrated.isNotEmpty()) {
                logger.info("Migrating Notes Events data: $migrated")
                saveNotesEvents(migrated).addOnSuccessListener {
                    onNotesEventsSaved(migrated)
                }.addOnFailureListener {
                    onNotesEventsSaveFailed(migrated, it)
                }
            } else {
                logger.info("Nothing to migrate!")
                markEventsMigrated()
            }
        } else {
            // No note events registered so nothing to migrate
            logger.info("No note events, all good!")
        }
    }

    private fun onNotesEventsSaved(migrated: List<NotesEvent>) {
        logger.info("Save all for $migrated successful!")
        markEventsMigrated()
    }

    /**
     * Only logs. eventsMigrationRequested stays true, so this instance does not request the events
     * migration again.
     */
    private fun onNotesEventsSaveFailed(
        migrated: List<NotesEvent>,
        it: Exception
    ) {
        logger.warn("Save all for $migrated failed!")
    }

    private fun onNotesEventsFetchFailed(exception: Exception) {
        logger.warn("Get failed with :%s", exception.message)
        // Clearing the flag lets the next user data change request the events migration again.
        eventsMigrationRequested = false
    }

    private fun migratePregnancies(coroutineScope: CoroutineScope, isEncrypted: Boolean) {
        // replacePregnancies is called with every converted deprecated pregnancy and the
        // document's encryption flag. The pregnancies version is written only after that call
        // returns.
        coroutineScope.launch {
            val getLocalPregnancies = pregnanciesDeprecated.map(Pregnancy::from)
            pregnancyRepository.replacePregnancies(getLocalPregnancies, isEncrypted)

            markPregnanciesMigrated()
        }
    }

    private fun isEventsVersionLatest(eventsVersion: Int): Boolean {
        // Events count as current only when equal to defaultVersion, so any other value starts a
        // migration. Pregnancies compare against baseVersion instead.
        return eventsVersion == firestoreService.defaultVersion()
    }

    private fun isMigrationFixDone(fixAttemptedOn: String?): Boolean {
        // The fix counts as done once a date is stored, or when there are no local periods to
        // reconcile. For example, an empty list gives true even when the date is null.
        return fixAttemptedOn != null || potentiallyMissingLocalPeriods.isEmpty()
    }

    private fun isPregnanciesVersionLatest(pregnanciesVersion: Int): Boolean {
        return pregnanciesVersion == firestoreService.baseVersion()
    }

    private fun getUserData(): LiveData<UserData?> {
        val userDocument = firestoreService.userDocument()
        return FirestoreDocumentLiveData(userDocument, UserData::class.java, emitNullIfEmpty = false)
    }

    private fun observeUserData(
        state: MediatorLiveData<MigrationState>,
        coroutineScope: CoroutineScope
    ) {
        val userData = getUserData()
        // Null emissions return early, so only real documents reach onUserDataChanged.
        state.addSource(userData) { next ->
            onUserDataChanged(userData, coroutineScope, next ?: return@addSource)
        }
    }

    private fun onUserDataChanged(
        userData: LiveData<UserData?>,
        coroutineScope: CoroutineScope,
        next: UserData
    ) {
        // The field may be null, and only an explicit true counts as encrypted.
        val periodDataEncrypted = (next.periodDataEncrypted == true)
        val encryptionKeyMissing = !KeyStoreCrypto.containsKeyAlias(firestoreService.privateKeyAlias())

        // With encrypted data but no key alias in the keystore, evaluation stops before any
        // migration starts. Clearing userDataTask lets a later observeMigrationState call begin
        // again.
        if (periodDataEncrypted && encryptionKeyMissing) {
            state.postValue(MigrationState.EncryptionSetupRequired)
            // Remove observer from userData
            state.removeSource(userData)
            userDataTask = null
            return
        }

        val fixDone = isMigrationFixDone(next.migrationFixAttemptedOn)
        // For example: periods migrated, events_version equal to defaultVersion, a fix date
        // stored, and pregnancies_version null. The null becomes -1, which does not match
        // baseVersion, so the else branch posts Migrating and requests the pregnancies migration.
        val migrationDone =
            (next.periodsMigrated == true || !migrateFenrolorPeriods) && isEventsVersionLatest(next.events_version) && fixDone && isPregnanciesVersionLatest(
                next.pregnancies_version ?: -1
            )

        logger.info("Periods migrated = ${next.periodsMigrated}")
        logger.info("Periods fix attempted on = ${next.migrationFixAttemptedOn}")
        logger.info("Events version = ${next.events_version}")
        logger.info("Pregnancy version = ${next.pregnancies_version}")

        when {
            migrationDone -> {
                // Remove observer from userData
                state.removeSource(userData)
                state.postValue(MigrationState.Supported)
                userDataTask = null

                // Stored before checkAndSanitizePeriods, whose success callback reads them as
                // normalization fallbacks.
                cycleLength = next.settings.cycle_length.toInt()
                periodLength = next.settings.period_length.toInt()
                checkAndSanitizePeriods(coroutineScope)
            }
            else -> {
                state.postValue(MigrationState.Migrating)
                // Periods are not migrated yet, so request their migration
                if (migrateFenrolorPeriods && next.periodsMigrated != true && !periodsMigrationRequested) {
                    periodsMigrationRequested = true
                    commandsService.migratePeriods().addOnFailureListener {
                        onPeriodMigrationRequestFailed(it)
                    }
                }
                // Runs once per instance, and only if this instance did not itself request the
                // periods migration.
                if (next.periodsMigrated == true && !periodsMigrationRequested && !periodsFixRequested) {
                    periodsFixRequested = true
                    cycleLength = next.settings.cycle_length.toInt()
                    periodLength = next.settings.period_length.toInt()
                    tryToFixMigration(coroutineScope)
                }
                // The version argument selects which outdated collection is read.
                if (!isEventsVersionLatest(next.events_version) && !eventsMigrationRequested) {
                    eventsMigrationRequested = true
                    migrateNotesEvents(next.events_version)
                }
                if (!isPregnanciesVersionLatest(next.pregnancies_version ?: -1) && !pregnanciesMigrationRequested) {
                    pregnanciesMigrationRequested = true
                    migratePregnancies(coroutineScope, periodDataEncrypted)
                }
            }
        }
    }

    private fun onPeriodMigrationRequestFailed(it: Exception) {
        logger.info("Can't request period migration: ${it.message}")
        periodsMigrationRequested = false
    }

    /**
     * Creates a new firestore user data-fetching task,
     * increasing the delay of consecutive fetches by 3 seconds
     * up to a maximum of 15 seconds
     */
    private fun scheduleRetry(coroutineScope: CoroutineScope) {
        // Delays by attempt: 3000, 6000, 9000, 12000, then 15000 for every later attempt.
        retryDelayMs += 3_000
        if (retryDelayMs > 15_000) {
            // maximum delay of 15 seconds between each retry
            retryDelayMs = 15_000
        }
        logger.warn("Failed! Since the app seems to be offline, retrying in $retryDelayMs ms")

        // Timer(false) uses a non-daemon thread, so postValue is used instead of setValue.
        // userDataTask must be cleared first, or observeMigrationState would skip the new fetch.
        Timer(false).schedule(retryDelayMs) {
            this@MigrationRepositoryImpl.state.postValue(MigrationState.Retrying)
            logger.warn("Retrying to fetch user data...")
            userDataTask = null
            observeMigrationState(coroutineScope)
        }
    }

    // Version Setters
    private fun saveEventsVersion(version: Int) {
        firestoreService.userDocument().update("events_version", version)
    }

    private fun savePregnanciesVersion(version: Int) {
        firestoreService.userDocument().update("pregnancies_version", version)
    }

    /**
     * The date is written whether or not the period fetch starts or succeeds, so
     * isMigrationFixDone returns true on later document changes.
     */
    private fun tryToFixMigration(coroutineScope: CoroutineScope) {
        val userDocRef = firestoreService.userDocument()
        if (potentiallyMissingLocalPeriods.isNotEmpty()) {
            firestoreService.periodCollection().get()
                .addOnSuccessListener { snapshot ->
                    onPeriodsFetchedForFix(coroutineScope, snapshot)
                }
        }
        userDocRef.update(FIX_MIGRATION_ATTEMPTED_ON_KEY, LocalDate.now().toString("yyyy-MM-dd"))
    }

    private fun onPeriodsFetchedForFix(
        coroutineScope: CoroutineScope,
        snapshot: QuerySnapshot
    ) {
        // Each period document is parsed with periodAdapter, and the private key alias is passed
        // along.
        val remoteMigratedPeriods = snapshot.toObjectList(periodAdapter, firestoreService.privateKeyAlias())
        // Local and remote periods are normalized together. More results than remote periods means
        // some local periods were missing remotely. For example, 10 remote and 3 local normalized
        // to 12: the 10 are removed, the 12 are added, and "3" is stored.
        val allPeriods = potentiallyMissingLocalPeriods + remoteMigratedPeriods

        val reducedPeriods = allPeriods.normalizePeriods(
            periodLengthFallback = periodLength,
            cycleLengthFallback = cycleLength,
            today = LocalDate.now()
        )

        if (reducedPeriods.size > remoteMigratedPeriods.size) {
            coroutineScope.launch {
                periodRepository.updatePeriods(
                    removePeriods = remoteMigratedPeriods,
                    addPeriods = reducedPeriods
                )
                // The stored value is the size of the local list, not the number of periods added.
                firestoreService.userDocument()
                    .update(FIX_DETECTED_PROBLEM_KEY, potentiallyMissingLocalPeriods.size.toString())
            }
        }
    }

    private fun markEventsMigrated() {
        saveEventsVersion(firestoreService.defaultVersion())
    }

    private fun markPregnanciesMigrated() {
        savePregnanciesVersion(firestoreService.baseVersion())
    }

    /**
     * Saves all notes events data to firestore
     */
    private fun saveNotesEvents(noteEvents: List<NotesEvent>): Task<Void> {
        // A Firestore write batch allows at most 500 writes. For example, 1200 events become
        // batches of 500, 500 and 200.
        val UPDATE_MAX_DOCUMENT_IN_BATCH = 500
        // map starts every batch at once. reduce only chains the results, so the returned task
        // succeeds only if each batch succeeds. reduce needs at least one chunk, and the only
        // caller passes a non-empty list.
        return noteEvents.chunked(UPDATE_MAX_DOCUMENT_IN_BATCH).map { chunk ->
            firestore.runBatch { writeBatch ->
                chunk.forEach { event ->
                    val map = notesEventAdapter.toJsonValue(event) as Map<String, Any>
                    // Documents are addressed by event date, so two events on the same date write
                    // to the same document and the later one wins.
                    val document = firestoreService.noteEventDocument(event.date)
                    writeBatch.set(document, map)
                }
            }
        }.reduce { left, right ->
            // When left succeeds, continue with the result of right
            left.onSuccessTask { right }
        }
    }

    /**
     * Called only after migration is complete, to normalize the already-migrated periods.
     */
    private fun checkAndSanitizePeriods(coroutineScope: CoroutineScope) {
        firestoreService.periodCollection().get()
            .addOnSuccessListener { snapshot ->
                onPeriodsFetchedForCheck(coroutineScope, snapshot)
            }
    }

    private fun onPeriodsFetchedForCheck(
        coroutineScope: CoroutineScope,
        snapshot: QuerySnapshot
    ) {
        val existingPeriods = snapshot.toObjectList(periodAdapter, firestoreService.privateKeyAlias())
        val localPeriods = existingPeriods.normalizePeriods(
            periodLengthFallback = periodLength,
            cycleLengthFallback = cycleLength,
            today = LocalDate.now()
        )
        // Sorting both lists by startedOn makes the check ignore order. If normalization changes
        // nothing, no write happens.
        val isDiff = localPeriods.sortedBy { it.startedOn } != existingPeriods.sortedBy { it.startedOn }
        if (isDiff) {
            coroutineScope.launch {
                // The stored periods are replaced by the normalized set in one updatePeriods call.
                periodRepository.updatePeriods(
                    removePeriods = existingPeriods,
                    addPeriods = localPeriods
                )
            }
        }
    }
}
