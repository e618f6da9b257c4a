package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity
import com.fenrolor.cacao.diary.settings.SettingsNavDirections
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.pdcore.features.pregnancy.DeletePregnancyFragmentDialog
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class RemovePregnancyFragmentTest {

    @Test
    fun deletingAPastPregnancyFromItsDetailsRemovesItFromTheDiary() {
        val koin = signedInDiaryUser("user-remove-pregnancy")
        val start = LocalDate.now().minusYears(2)
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(Pregnancy(start, start.plusDays(280), start.plusDays(275))) }

        val intent = ReproductiveHealthActivity.Launcher.createIntent(ApplicationProvider.getApplicationContext(), null)
        val activity = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, intent).create().start().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // What a tap on the past pregnancy's row in the settings list does
        host.navController.navigate(SettingsNavDirections.factory.showPregnancyDetails(pregnancyId = start))
        shadowOf(Looper.getMainLooper()).idle()

        // Details → delete → the end-date dialog; its delete link → the delete confirmation
        activity.findViewById<android.view.View>(R.id.pregnancy_details_caption).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.removePregnancyFragment, host.navController.currentDestination?.id)
        val remove = host.childFragmentManager.primaryNavigationFragment as RemovePregnancyFragment
        remove.requireView().findViewById<android.view.View>(R.id.delete_label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.deletePregnancyFragmentDialog, host.navController.currentDestination?.id)
        val confirm = host.childFragmentManager.fragments.last() as DeletePregnancyFragmentDialog
        confirm.requireDialog().findViewById<android.view.View>(R.id.delete_button).performClick()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (confirm.dialog?.isShowing != true) break
            Thread.sleep(50)
        }

        val stored = runBlocking { koin.get<FirestoreService>().pregnancyCollection().get().await() }
        assertEquals(0, stored.size())
    }
}
