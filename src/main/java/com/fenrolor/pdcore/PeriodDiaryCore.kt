/*
 * Builds the Koin dependency graph for the diary core: one shared Moshi, Firebase handles, the
 * default shared preferences, repositories bound to their interfaces, and view models that take
 * those repositories. Data flows from view models to repositories, and from repositories to
 * FirestoreService, FirebaseFirestore and Moshi. Koin resolves definitions only when they are
 * first requested, so a missing binding fails at that request and not when the modules load.
 * module and periodsModule are loaded together, and create separately attaches passcode lock
 * callbacks to the Application.
 */
package com.fenrolor.pdcore

import android.app.Application
import androidx.preference.PreferenceManager
import com.fenrolor.pdcore.features.lock.LockCallbacks
import com.fenrolor.pdcore.features.lock.PasscodeLockViewModel
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.FirestoreServiceImpl
import com.fenrolor.pdcore.repository.MigrationRepository
import com.fenrolor.pdcore.repository.MigrationRepositoryImpl
import com.fenrolor.pdcore.repository.NotesEventRepositoryImpl
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.PassCodeRepository
import com.fenrolor.pdcore.repository.PasscodeStore
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.PeriodRepositoryImpl
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.PregnancyRepositoryImpl
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.UserDataCommands
import com.fenrolor.pdcore.repository.UserDataCommandsImpl
import com.fenrolor.pdcore.repository.UserSettingsRepository
import com.fenrolor.pdcore.repository.WeightRepository
import com.fenrolor.pdcore.repository.WeightRepositoryImpl
import com.fenrolor.pdcore.repository.model.KotlinObjectFactory
import com.fenrolor.pdcore.repository.model.LocalDateAdapter
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.model.PregnancyDeprecated
import com.fenrolor.pdcore.repository.model.userStateJsonAdapterFactory
import com.fenrolor.pdcore.viewmodel.CycleLogViewModel
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel
import com.fenrolor.pdcore.viewmodel.FullCalendarViewModel
import com.fenrolor.pdcore.viewmodel.HomeViewModel
import com.fenrolor.pdcore.viewmodel.MeasurementViewModel
import com.fenrolor.pdcore.viewmodel.MoodsAndSymptomsViewModel
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import com.fenrolor.pdcore.viewmodel.UpdatePeriodViewModel
import com.fenrolor.pdcore.viewmodel.UpdatePregnancyViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.joda.time.LocalDate
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Holds no state; its functions live on the companion and are called without an instance.
 */
class PeriodDiaryCore {

    companion object {

        /**
         * appNameAndVersion is captured by the module lambda and reaches only the notes and period
         * repositories.
         */
        fun module(appNameAndVersion: String) = module {
            // Moshi tries factories in the order they are added, so the reflective
            // KotlinJsonAdapterFactory, added last, only handles types that the user-state
            // factory, LocalDateAdapter and KotlinObjectFactory do not.
            single { Moshi.Builder().add(userStateJsonAdapterFactory()).add(LocalDateAdapter()).add(KotlinObjectFactory()).add(
                KotlinJsonAdapterFactory()).build() }
            // factory runs its lambda on every get, but getInstance returns the default app's
            // instance, so callers still share one FirebaseAuth.
            factory { FirebaseAuth.getInstance() }
            factory { FirebaseFirestore.getInstance() }
            // Only UserDataCommandsImpl below takes FirebaseDatabase; the other repositories use
            // Firestore.
            factory { FirebaseDatabase.getInstance() }
            // The qualifier must match at each lookup, as the weight and passcode repositories do,
            // and androidContext() needs the context set at startup.
            factory(named("preferencesDefault")) { PreferenceManager.getDefaultSharedPreferences(androidContext()) }

            // Resolves the PasscodeStore bound below. create builds its own
            // LockCallbacks and does not use this single.
            single { LockCallbacks(passcodeLockRepository = get()) }

            // The cast registers the single under the interface type, so requests must name
            // UserDataCommands, not the implementation class.
            single { UserDataCommandsImpl(firebaseAuth = get(), firebaseDatabase = get()) as UserDataCommands }

            single { FirestoreServiceImpl(firebaseAuth = get(), firestore = get()) as FirestoreService }
            // The notes and period repositories receive the same appNameAndVersion string given to
            // module.
            single {
                NotesEventRepositoryImpl(firestoreService = get(), firestore = get(), moshi = get(), appNameAndVersion = appNameAndVersion) as NotesRepository
            }

            single {
                PeriodRepositoryImpl(firestoreService = get(), firestore = get(), moshi = get(), appNameAndVersion = appNameAndVersion) as PeriodRepository2
            }
            // Unlike the notes and period repositories, this one is not given appNameAndVersion.
            single { PregnancyRepositoryImpl(firestoreService = get(), firestore = get(), moshi = get()) as PregnancyRepository }

            // commandsService resolves to the UserDataCommands single bound above.
            single { UserSettingsRepository(firestoreService = get(), commandsService = get()) as SettingsRepository }

            // Weight data depends only on the default preferences, with no Firestore dependency.
            single {WeightRepositoryImpl(preferences =get(named("preferencesDefault"))) as WeightRepository}


            single {
                // context = get() resolves the Context registered through androidContext when Koin
                // starts.
                PassCodeRepository(firestoreService = get(), prefs = get(named("preferencesDefault")), context = get())  as PasscodeStore
            }

            // MigrationRepository is defined only in periodsModule, so this and several other
            // view models resolve only when both modules are loaded.
            viewModel { NotesEventViewModel(notesEventRepository = get(), cacheRepository = get(), settingsRepository = get(), periodRepository = get(), migrationRepository = get()) }
            // The caller must supply a LocalDate via parametersOf when requesting this view model,
            // for example when a date screen opens.
            viewModel { (localDate: LocalDate) ->
                MoodsAndSymptomsViewModel(
                    date = localDate,
                    notesEventRepository = get(),
                    settingsRepository = get(),
                    periodRepository = get(),
                    migrationRepository = get()
                )
            }

            // Parameters are taken by position, so the caller must pass the date Pair first and
            // the LocalDate second; in the reverse order the casts fail.
            viewModel { (date: Pair<LocalDate, LocalDate>, localDate: LocalDate) -> UpdatePeriodViewModel(periodRepository = get(), settingsRepository = get(), periodToUpdate = date, initialStartDate =  localDate) }
            viewModel { (localDate: LocalDate) ->
                UpdatePregnancyViewModel(
                    startDate = localDate,
                    pregnancyRepository = get(),
                    settingsRepository = get()
                )
            }

            // Needs migrationRepository, so periodsModule must be loaded as well.
            viewModel {
                HomeViewModel(notesEventRepository = get(), periodRepository = get(), pregnancyRepository = get(), settingsRepository = get(), migrationRepository = get())
            }

            // Like HomeViewModel, it also takes the pregnancy and migration repositories.
            viewModel {
                FullCalendarViewModel(
                    periodRepository = get(),
                    notesEventRepository = get(),
                    settingsRepository = get(),
                    pregnancyRepository = get(),
                    migrationRepository = get()
                )
            }


            // Takes no migrationRepository, unlike the home and calendar view models.
            viewModel {
                CycleLogViewModel(periodRepository = get(), pregnancyRepository = get(), settingsRepository = get(), cacheRepository = get())
            }

            viewModel {
                MeasurementViewModel(settingsRepository = get(), notesEventRepository = get())
            }

            viewModel { ReproductiveHealthViewModel(settingsRepository = get(), pregnancyRepository = get(), periodRepository = get()) }

            // Takes Moshi directly alongside FirestoreService and every repository, so it depends
            // on most of this module.
            viewModel { EncryptionViewModel(moshi = get(), firestoreService = get(), periodRepository = get(), notesEventRepository = get(), pregnancyRepository = get(), settingsRepository = get(), encryptedPrefsRepository = get()) }
            // Receives the same PasscodeStore single that the LockCallbacks definition uses.
            viewModel { PasscodeLockViewModel(passcodeLockRepository =  get()) }

        }

        /**
         * Each call registers one more callback object on the Application; the store passed in
         * need not be the one held in Koin.
         */
        fun create(application: Application, passcodeLockRepository: PasscodeStore) {
            application.registerActivityLifecycleCallbacks(LockCallbacks(passcodeLockRepository))
        }

        /**
         * Always builds the repository with migrateFenrolorPeriods = true. Both lists are captured when
         * the module is created and are the data it is given.
         */
        fun periodsModule(potentiallyMissingLocalPeriods: List<Period>, pregnanciesDeprecated: List<PregnancyDeprecated>) = module {
            // Its period, pregnancy, commands, Firestore and Moshi dependencies all come from
            // module, so this module cannot resolve it alone.
            single {
                MigrationRepositoryImpl(
                    migrateFenrolorPeriods = true,
                    potentiallyMissingLocalPeriods = potentiallyMissingLocalPeriods,
                    pregnanciesDeprecated = pregnanciesDeprecated,
                    periodRepository = get(),
                    commandsService = get(),
                    pregnancyRepository = get(),
                    firestoreService = get(),
                    firestore = get(),
                    moshi = get()
                ) as MigrationRepository
            }
        }
    }
}
