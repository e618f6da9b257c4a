/*
 * Steps a user through a list of questions one at a time and records the chosen answer ids under
 * each question id in a map that the host supplies. The host calls setListeners, then
 * setQuestionsAnswers, which stores the list, the starting index and the map, then draws the
 * question. The next button, the skip button and adapter-completed selections move forward, and
 * back moves backward. Moving past either end hands control to the host callbacks. Each draw
 * builds a new QuestionnaireAdapter with this view as its AnswerListener, so selection changes
 * flow back into the shared map.
 */
package com.fenrolor.content.questionnaire

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.content.questionnaire.QuestionnaireAdapter
import com.fenrolor.content.R
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.view_onboarding_questionnaire.view.*

class QuestionnaireView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    QuestionnaireAdapter.AnswerListener {


    private var onBackClickListener: (() -> Unit)? = null
    private var onNextClickListener: ((LinkedHashMap<String, List<String>>) -> Unit)? = null

    private lateinit var questionsAnswersList: List<ContentQuestion>
    private val answers: MutableList<ContentAnswer> = mutableListOf()
    var questionIndex: Int = 0
    var questionMax: Int = 0
    // setQuestionsAnswers replaces this with the caller's own map, so answers written here are
    // visible to the host, and a map that already holds entries restores earlier answers.
    var questionsAnswersResultMap = LinkedHashMap<String, List<String>>()

    // Refilled from the map on each draw, so a question that is shown again starts with its
    // earlier choices selected.
    private val selectedAnswers = mutableListOf<String>()

    init {
        View.inflate(context, R.layout.view_onboarding_questionnaire, this)

        backButton.setOnClickListener { goToPreviousQuestion() }
        fabNext.setOnClickListener { goToNextQuestion() }
        skipButton.setOnClickListener { goToNextQuestion() }
    }

    private fun goToNextQuestion() {
        // The index is increased first and then tested. With 3 questions at index 2, it becomes 3,
        // which is not below questionMax, so it is set back to 2 and the result map goes to the
        // host.
        questionIndex++
        if (questionMax > questionIndex) {
            showCurrentQuestion()
        } else {
            questionIndex--
            onNextClickListener?.invoke(questionsAnswersResultMap)
        }
    }

    private fun showLimitReachedDialog() {
        val dialog = AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.questionnaire_limit_reached_error))
            .setPositiveButton(context.getString(R.string.Ok)) { di, i ->
                di.dismiss()
            }
            .create()

        dialog.show()
    }

    private fun showCurrentQuestion() {
        val questionId = questionsAnswersList[questionIndex].id
        answers.clear()
        questionsAnswersList[questionIndex].answers?.let { answers.addAll(it) }
        selectedAnswers.clear()
        selectedAnswers.addAll(questionsAnswersResultMap[questionId].orEmpty())

        val type = questionsAnswersList[questionIndex].type
        // Only multi_selection questions show the next button and use a two-column grid; every
        // other type gets one column.
        fabNext.visibility = if (TextUtils.equals("multi_selection", type)) View.VISIBLE else View.GONE
        skipButton.visibility =
            if (questionsAnswersList[questionIndex].skippable!!) View.VISIBLE else View.GONE

        textViewTitle.text = questionsAnswersList[questionIndex].title
        textViewInfo.text = questionsAnswersList[questionIndex].info

        // Progress counts from 1, so the second of five questions shows 2 out of a maximum of 5.
        seekBar.max = questionsAnswersList.size
        seekBar.progress = questionIndex + 1

        textViewHeader.text = context.getString(R.string.onboarding_personalize_your_interests_header)

        recyclerViewAnswers.setHasFixedSize(true)
        val spanCount = if (TextUtils.equals("multi_selection", type)) 2 else 1
        val layoutManager = GridLayoutManager(recyclerViewAnswers.context, spanCount)
        recyclerViewAnswers.layoutManager = layoutManager
        recyclerViewAnswers.adapter = QuestionnaireAdapter(
            answers, selectedAnswers, type, questionsAnswersList[questionIndex].answer_limit, this
        )
    }

    override fun onSelectionChanged(selectedAnswersList: List<String>) {
        val questionId = questionsAnswersList[questionIndex].id
        // An existing entry is cleared and refilled in place, so the list object already in the
        // map stays the same; a new question gets its own copy of the adapter's list.
        when (questionsAnswersResultMap.containsKey(questionId)) {
            true -> {
                val list = questionsAnswersResultMap[questionId] as MutableList<String>
                list.clear()
                list.addAll(selectedAnswersList)
            }
            false -> questionsAnswersResultMap[questionId] = selectedAnswersList.toMutableList()
        }
    }

    /**
     * Our implementation of AnswerListener.onSelectionDone. A [QuestionnaireView] instance acts
     * as the listener for the [QuestionnaireAdapter] it creates.
     */
    override fun onSelectionDone() {
        goToNextQuestion()
    }

    override fun onLimitReached() {
        showLimitReachedDialog()
    }

    fun goToPreviousQuestion() {
        // The index is decreased and then tested. From index 0 it drops to -1 and the back
        // callback fires, leaving questionIndex at -1 until setQuestionsAnswers sets it again.
        questionIndex--
        if (questionIndex >= 0) {
            showCurrentQuestion()
        } else {
            onBackClickListener?.invoke()
        }
    }

    fun setListeners(onBackClickListener: () -> Unit, onNextClickListener: (LinkedHashMap<String, List<String>>) -> Unit) {
        this.onBackClickListener = onBackClickListener
        this.onNextClickListener = onNextClickListener
    }

    fun setQuestionsAnswers(questionsAnswersList: List<ContentQuestion>,
                            questionIndex: Int,
                            questionsAnswersResultMap: LinkedHashMap<String, List<String>>) {
        this.questionsAnswersList = questionsAnswersList
        this.questionIndex = questionIndex
        this.questionsAnswersResultMap = questionsAnswersResultMap
        // questionMax is the question count, the bound that goToNextQuestion tests the increased
        // index against.
        questionMax = questionsAnswersList.size

        showCurrentQuestion()
    }
}
