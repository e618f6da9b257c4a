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

/** A user's tap on [view] under [root] (laid out): it is enabled and is the clickable view a touch at its centre reaches
 *  (visible, of real size, no other clickable view over it); its click then runs. */
fun tap(view: android.view.View, root: android.view.View = view.rootView) {
    fun origin(v: android.view.View): IntArray {
        val at = intArrayOf(0, 0)
        var child = v
        while (child !== root) {
            val parent = child.parent as android.view.View
            at[0] += child.left - parent.scrollX
            at[1] += child.top - parent.scrollY
            child = parent
        }
        return at
    }
    val x = origin(view)[0] + view.width / 2
    val y = origin(view)[1] + view.height / 2
    fun reached(v: android.view.View): android.view.View? {
        val from = origin(v)
        if (v.visibility != android.view.View.VISIBLE || x !in from[0] until from[0] + v.width || y !in from[1] until from[1] + v.height) return null
        if (v is android.view.ViewGroup) for (i in v.childCount - 1 downTo 0) reached(v.getChildAt(i))?.let { return it }
        return v.takeIf { it.isClickable }
    }
    org.junit.Assert.assertSame("the view a touch at its centre reaches", view, reached(root))
    org.junit.Assert.assertTrue("$view enabled", view.isEnabled)
    view.performClick()
}

/** Lays [view] out alone at a phone's size (the whole screen's layout pass over its pickers takes minutes here). */
fun layOut(view: android.view.View) {
    val spec = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
    view.measure(spec(1080), spec(1920))
    view.layout(0, 0, 1080, 1920)
}
