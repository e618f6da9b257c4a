/*
 * Checks that AppVersionRepository reads the required version from the app versions path of a
 * freshly signed-in Firebase database. The test writes the node, subscribes to appVersion, and
 * then idles the main looper so the listener can deliver.
 */
package com.fenrolor.cacao.data.repository

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.AppVersion
import com.fenrolor.pdcore.repository.signInToFreshFirebase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppVersionRepositoryTest {

    @Test
    fun theRequiredVersionStoredUnderTheAppVersionsPathIsRead() {
        signInToFreshFirebase(ApplicationProvider.getApplicationContext(), "user-1")
        DbReferences.AppVersions.appVersion().setValue(mapOf("required" to 42))

        val versions = mutableListOf<AppVersion?>()
        AppVersionRepository().appVersion.subscribe { versions.add(it) }
        // the database stand-in answers listeners on the main looper
        shadowOf(Looper.getMainLooper()).idle()

        // There is exactly one element: by the end of the idle, the repository had emitted once,
        // mapping required 42 to AppVersion(42).
        assertEquals(listOf(AppVersion(42)), versions)
    }
}
