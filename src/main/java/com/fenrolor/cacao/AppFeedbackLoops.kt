/*
 * Wires app-wide reactive loops once the dependency graph exists. The constructor pulls the
 * hydration repository and tailored goal calculator from CacaoApplication.component, routes the
 * shared error stream to logging, and starts a stream that saves today's goal updates back to the
 * repository. The companion exposes one shared stream of the signed-in user's uid, derived from
 * Firebase auth state.
 */
package com.fenrolor.cacao

import fenrolor.rxjava_traits.traits.ErrorReporter
import fenrolor.rxjava_traits.traits.switchOnCondition
import com.fenrolor.cacao.data.model.GoalType
import com.fenrolor.cacao.data.repository.HydrationGoalRepository
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.auth.FirebaseAuth
import logging.Logger2
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.midefen.option.toOption
import org.joda.time.LocalDate
import rx.Observable

class AppFeedbackLoops {

    private val hydrationGoalRepository: HydrationGoalRepository
    private val tailoredGoalSource: TailoredGoalCalculator

    /**
     * Must run after CacaoApplication.component is set, because that getter throws while the
     * component is still null.
     */
    constructor() {
        hydrationGoalRepository = CacaoApplication.component.hydrationGoalRepository()
        tailoredGoalSource = CacaoApplication.component.tailoredGoalCalculator()

        // Errors and items of the shared error stream both go to the error logger
        ErrorReporter.errorStream.subscribe({ ErrorLogger.logError(it) }, { ErrorLogger.logError(it) })

        updateHydrationGoal()
    }

    /**
     * Today's date is read once, at subscription. Empty goal options are dropped, and the DYNAMIC
     * type check and the calculator stream are handed to switchOnCondition; whatever comes out is
     * saved to the repository.
     */
    private fun updateHydrationGoal() =
            hydrationGoalRepository.forDay(LocalDate.now())
                    .filter { it.nonEmpty() }
                    .map { it.get() }
                    .switchOnCondition({ it.type == GoalType.DYNAMIC }) { tailoredGoalSource.observeGoal() }
                    .subscribe({ hydrationGoalRepository.save(it) }, { e -> Logger2.e(e, "Something went wrong when calculating tailored goal!") })

    companion object {

        @JvmStatic
        fun create() = AppFeedbackLoops()

        @JvmField
        val authState: Observable<String> =
                RxFirebase.observeAuthState(FirebaseAuth.getInstance())
                        .map { it.toOption() }
                        .switchMap {
                            if (it.isEmpty()) Observable.empty<String>()
                            else {
                                it.get().currentUser
                                        ?.let { user -> Observable.just(user.uid) } ?: Observable.empty<String>()
                            }
                        }
                        .distinctUntilChanged()
                        .replay(1)
                        .refCount()
    }
}
