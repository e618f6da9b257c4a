/*
 * Reports the signed-in Firebase user to Crashlytics. configure() chains UserPresenceFilter,
 * UserExtractor and CrashlyticsUserReporter onto userObservable, with the error logger's
 * unhandledException as the error callback. Each user that reaches the reporter has its email and
 * display name stored as Crashlytics custom keys.
 */
package com.fenrolor.cacao.application

import android.content.Context
import com.fenrolor.cacao.ErrorLogger as ErrorHandler
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsConfig(
    context: Context,
    private val userObservable: rx.Observable<org.midefen.option.Option<FirebaseUser>>
) : AppConfig {

    override fun getPriority(): Int = 2

    override fun configure() {
        userObservable.b(UserPresenceFilter).g(UserExtractor).a(CrashlyticsUserReporter,
            ErrorHandler::unhandledException
        )
    }

    private object UserPresenceFilter : rx.functions.Func1<org.midefen.option.Option<FirebaseUser>, Boolean> {
        override fun call(user: org.midefen.option.Option<FirebaseUser>): Boolean = user.b()
    }

    private object UserExtractor : rx.functions.Func1<org.midefen.option.Option<FirebaseUser>, FirebaseUser> {
        override fun call(user: org.midefen.option.Option<FirebaseUser>): FirebaseUser = user.a()
    }

    private object CrashlyticsUserReporter : rx.functions.Action1<FirebaseUser> {
        override fun call(user: FirebaseUser) {
            FirebaseCrashlytics.getInstance().b(user.s())
            // A null email or display name is stored as an empty string. The key is still written,
            // so it replaces any value left by an earlier user.
            FirebaseCrashlytics.getInstance().setCustomKey("userEmail", user.o() ?: "")
            FirebaseCrashlytics.getInstance().setCustomKey("userDisplayName", user.n() ?: "")
        }
    }
}
