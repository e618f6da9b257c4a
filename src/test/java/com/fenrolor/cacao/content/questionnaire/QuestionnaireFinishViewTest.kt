/*
 * Checks that the questionnaire's finish view turns its two buttons into navigation keys. Back
 * returns to the last answered question by its index, and done closes the questionnaire. The keys
 * are collected from navigationKey() in the order the clicks emit them.
 */
package com.fenrolor.cacao.content.questionnaire

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.NavigationKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestionnaireFinishViewTest {

    @Test
    fun theFinishStepGoesBackToTheLastAnsweredQuestionOrClosesTheQuestionnaire() {
        // A linked map keeps insertion order, so with two answers q2 sits at position 1, which is
        // the index the back key must carry.
        val answers = linkedMapOf<String, List<String>>("q1" to listOf("a"), "q2" to listOf("b", "c"))
        val view = QuestionnaireFinishView(ApplicationProvider.getApplicationContext(), LinkedHashMap(answers))
        val keys = mutableListOf<NavigationKey>()
        view.navigationKey().subscribe { keys.add(it) }

        view.findViewById<android.view.View>(R.id.backButton).performClick()
        view.findViewById<android.view.View>(R.id.buttonDone).performClick()

        assertEquals(listOf(NavigationKey.Back("KEY_QUESTION_INDEX", 1), NavigationKey.Forward("KEY_CLOSE_QUESTIONNAIRE")), keys)
    }
}
