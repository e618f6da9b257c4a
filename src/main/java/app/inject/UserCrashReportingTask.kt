/*
 * Priority-2 startup task that keeps Crashlytics tagged with the signed-in Firebase user: each
 * emission holding a user sets its id, email and display name, while stream errors go to
 * ErrorLogger.
 */
package app.inject

import android.content.Context
import com.fenrolor.cacao.ErrorLogger
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.midefen.option.Option
import rx.Observable

class UserCrashReportingTask(
    private val context: Context,
    private val userObservable: Observable<Option<FirebaseUser>>
) : StartupTask {

    override val priority: Int = 2

    override fun execute() {
        // The subscription is not kept, and an empty emission is dropped, so the last user's
        // values stay set.
        userObservable
            .filter(this::isUserPresent)
            .map(this::unwrapUser)
            .subscribe(
                this::setCrashlyticsUser,
                ErrorLogger.instance::logError
            )
    }

    private fun isUserPresent(firebaseUserOption: Option<FirebaseUser>): Boolean =
        firebaseUserOption.isDefined()

    /**
     * Only reached after the isUserPresent filter, so the option here always holds a user.
     */
    private fun unwrapUser(optionalFirebaseUser: Option<FirebaseUser>): FirebaseUser =
        optionalFirebaseUser.get()

    private fun setCrashlyticsUser(firebaseUser: FirebaseUser) {
        FirebaseCrashlytics.getInstance().setUserId(firebaseUser.uid)
        FirebaseCrashlytics.getInstance().setCustomKey("userEmail", firebaseUser.email ?: "")
        FirebaseCrashlytics.getInstance()
            .setCustomKey("userDisplayName", firebaseUser.displayName ?: "")
    }
}
