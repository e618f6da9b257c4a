/*
 * Drives WeightHeightView, the basics step of the questionnaire, with clicks and text input, and
 * checks what it emits and what it shows. The view is built from a context, an index, its
 * questions and a map of saved answers keyed by question id. Its navigationKey() stream reports
 * either Forward to the interests step, carrying the answers, or Back. Other tests cover the Next
 * button's enabled state, a birth date that survives going back, and saved metric height and
 * weight that read in imperial units after btnTabLeft is tapped.
 */
package com.fenrolor.cacao.content.questionnaire

import android.app.Application
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.questionnaire.ContentQuestion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeightHeightViewTest {

    @Test
    fun theBasicsStepHandsItsAnswersToTheInterestsStepOrGoesBackFromItsFirstQuestion() {
        val question = ContentQuestion("name", "Your name", ContentQuestion.TYPE_NAME_SELECT, null, answers = null)
        val view = WeightHeightView(ApplicationProvider.getApplicationContext(), 0, listOf(question), LinkedHashMap())
        val keys = mutableListOf<NavigationKey>()
        view.navigationKey().subscribe { keys.add(it) }

        view.findViewById<EditText>(R.id.editTextInput).setText("Ann")
        // Next on the only question hands PERSONALIZE_INTERESTS an answers map from the question
        // id to the typed text. Back from that first question then emits a Back with no arguments.
        view.findViewById<android.view.View>(R.id.fabNext).performClick()
        view.findViewById<android.view.View>(R.id.backButton).performClick()

        assertEquals(listOf(
            NavigationKey.Forward("PERSONALIZE_INTERESTS", linkedMapOf("name" to listOf("Ann"))),
            NavigationKey.Back()), keys)
    }

    @Test
    fun typingANameEnablesNext() {
        val question = ContentQuestion("name", "Your name", ContentQuestion.TYPE_NAME_SELECT, null, answers = null)
        val view = WeightHeightView(ApplicationProvider.getApplicationContext(), 0, listOf(question), LinkedHashMap())
        val next = view.findViewById<android.view.View>(R.id.fabNext)
        // With an empty input, Next starts disabled. Setting the text enables it without any
        // click, so the view reacts to text changes.
        assertEquals(false, next.isEnabled)

        view.findViewById<EditText>(R.id.editTextInput).setText("Ann")

        assertEquals(true, next.isEnabled)
    }

    @Test
    fun aBirthDateAnsweredShowsAgainAfterGoingBack() {
        val birth = ContentQuestion("birth", "Born", ContentQuestion.TYPE_BIRTH_SELECT, null, answers = null)
        val name = ContentQuestion("name", "Your name", ContentQuestion.TYPE_NAME_SELECT, null, answers = null)
        val view = WeightHeightView(ApplicationProvider.getApplicationContext(), 0, listOf(birth, name), LinkedHashMap())
        // DatePicker months are zero-based, so 4 here is May. Next moves on to the name question
        // and back returns to the birth question, whose picker must show the same year, month and
        // day.
        view.findViewById<DatePicker>(R.id.datePickerBirthDayDate).updateDate(1990, 4, 17)
        view.findViewById<android.view.View>(R.id.fabNext).performClick()
        view.findViewById<android.view.View>(R.id.backButton).performClick()

        val picker = view.findViewById<DatePicker>(R.id.datePickerBirthDayDate)
        assertEquals(listOf(1990, 4, 17), listOf(picker.year, picker.month, picker.dayOfMonth))
    }

    @Test
    fun aSavedHeightOf182CmReadsSixFeetInInches() {
        val question = ContentQuestion("height", "Height", ContentQuestion.TYPE_HEIGHT_SELECT, null, answers = null)
        // 182 cm is about 71.65 inches. The pickers read 6 ft 0 in, so the conversion rounds to
        // the nearest whole inch; truncating would give 5 ft 11.
        val view = WeightHeightView(ApplicationProvider.getApplicationContext(), 0, listOf(question), linkedMapOf("height" to listOf("182")))
        view.findViewById<android.view.View>(R.id.btnTabLeft).performClick()

        assertEquals(listOf(6, 0), listOf(view.findViewById<NumberPicker>(R.id.number_picker_left).value, view.findViewById<NumberPicker>(R.id.number_picker_center).value))
    }

    @Test
    fun aSavedWeightOf65Point3KgReads144PoundsInPounds() {
        val question = ContentQuestion("weight", "Weight", ContentQuestion.TYPE_WEIGHT_SELECT, null, answers = null)
        // 65.3 kg times about 2.2046 is about 143.96 lb. The pickers show 144 with 0 in the centre
        // picker, so the weight is rounded to a whole pound.
        val view = WeightHeightView(ApplicationProvider.getApplicationContext(), 0, listOf(question), linkedMapOf("weight" to listOf("65.3")))
        view.findViewById<android.view.View>(R.id.btnTabLeft).performClick()

        assertEquals(listOf(144, 0), listOf(view.findViewById<NumberPicker>(R.id.number_picker_left).value, view.findViewById<NumberPicker>(R.id.number_picker_center).value))
    }
}
