package com.fenrolor.pdcore.repository

import android.app.Application
import android.util.Base64
import com.fenrolor.pdcore.PeriodDiaryCore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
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
    val secret = "test-custom-token-key"
    System.setProperty(FirebaseAuth.CUSTOM_TOKEN_SECRET_SETTING, secret)
    fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    val unsigned = b64("""{"alg":"HS256"}""".toByteArray()) + "." + b64("""{"uid":"$uid"}""".toByteArray())
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
    FirebaseAuth.getInstance().signInWithCustomToken(unsigned + "." + b64(mac.doFinal(unsigned.toByteArray()))).result
}
