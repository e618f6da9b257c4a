package com.fenrolor.pdcore.repository

import android.app.Application
import android.util.Base64
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.pdcore.PeriodDiaryCore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import kotlinx.coroutines.tasks.await
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A fresh FirebaseApp with the period diary's Koin module, signed in as [uid] with a custom token. */
fun signedInFirebase(app: Application, uid: String): Koin {
    signInToFreshFirebase(app, uid)
    return startKoin {
        androidContext(app)
        modules(PeriodDiaryCore.module("cacao-test"))
    }.koin
}

/** A fresh FirebaseApp, signed in as [uid] with a custom token. */
fun signInToFreshFirebase(app: Application, uid: String) {
    FirebaseApp.clearInstancesForTest()
    FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setProjectId("cacao-test").setApiKey("key").build())
    signInToFirebase(uid)
}

/** Signs the current FirebaseApp in as [uid] with a custom token. */
fun signInToFirebase(uid: String) {
    // the key a running backend stand-in already shares, else one of its own
    val secret = System.getProperty(FirebaseAuth.CUSTOM_TOKEN_SECRET_SETTING) ?: "test-custom-token-key"
    System.setProperty(FirebaseAuth.CUSTOM_TOKEN_SECRET_SETTING, secret)
    fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    val unsigned = b64("""{"alg":"HS256"}""".toByteArray()) + "." + b64("""{"uid":"$uid"}""".toByteArray())
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
    FirebaseAuth.getInstance().signInWithCustomToken(unsigned + "." + b64(mac.doFinal(unsigned.toByteArray()))).result
}

/** The booted app's period diary, signed in as [uid], its user document past the diary's migration gate. */
fun signedInDiaryUser(uid: String): Koin {
    signInToFirebase(uid)
    val koin = org.koin.core.context.GlobalContext.get()
    kotlinx.coroutines.runBlocking {
        koin.get<FirestoreService>().userDocument().set(mapOf("periodsMigrated" to true, "events_version" to 1,
            "pregnancies_version" to 0, "periodDataEncrypted" to false)).await()
    }
    // The local user's config row: CacaoApplication loads the diary's migration module from the fertility store it feeds
    com.fenrolor.cacao.CacaoApplication.component.userRepository().setLoggedInUserId(1)
    com.fenrolor.cacao.CacaoApplication.component.userConfigRepository().insert(com.fenrolor.cacao.model.UserConfig(),
        com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus.SYNCED, 1)
    idleUntil { koin.getOrNull<MigrationRepository>() != null }
    return koin
}

/** DiaryActivity as the tab bar's diary tab starts it, resumed but not shown (a layout pass over the date pickers takes minutes here), once its navigation host is at a destination. */
fun openDiary(): Pair<DiaryActivity, NavHostFragment> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val diary = Robolectric.buildActivity(DiaryActivity::class.java, DiaryActivity.createIntent(app)).create().start().resume().get()
    var host: NavHostFragment? = null
    idleUntil(50) { host = diary.supportFragmentManager.findFragmentById(R.id.navigation_host_container) as? NavHostFragment; host?.navController?.currentDestination != null }
    return diary to host!!
}

/** Idles the main looper until [done] holds, looking up to [polls] times, 50 ms apart: the Firestore stand-in answers on its own threads. */
fun idleUntil(polls: Int = 100, done: () -> Boolean) {
    for (i in 0 until polls) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
}
