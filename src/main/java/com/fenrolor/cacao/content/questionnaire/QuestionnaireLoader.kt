/*
 * Loads questionnaire groups from QuestionnaireRepository, converts them into ContentGroup models
 * for the UI, and saves collected answers back. Every repository call reads RemoteConfig's
 * isQuestionnaireV1 flag at call time, so a change in that flag takes effect on the next load or
 * save. The repository is fetched from CacaoApplication.component when the loader is constructed,
 * so that component must already be set by then.
 */
package com.fenrolor.cacao.content.questionnaire

import android.content.Context
import app.content.questionnaire.ContentGroup
import app.di.AppComponent2
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.data.model.QuestionnaireGroup
import com.fenrolor.cacao.data.repository.QuestionnaireRepository
import com.fenrolor.content.questionnaire.ContentAnswer
import com.fenrolor.content.questionnaire.ContentQuestion
import rx.Observable
import java.util.HashMap
import java.util.LinkedHashMap

class QuestionnaireLoader(private val context: Context) {

    private val appComponent: AppComponent2 = CacaoApplication.component

    private val questionnaireRepository: QuestionnaireRepository = appComponent.questionnaireRepository()

    /**
     * Copies the group, its questions and their answers field by field; a question whose answers
     * list is null keeps a null answers list rather than an empty one.
     */
    private fun QuestionnaireGroup.toContentGroup(): ContentGroup = ContentGroup(
            info,
            name,
            title,
            note,
            skippable,
            questions.map { question ->
                ContentQuestion(
                        question.id,
                        question.title,
                        question.type,
                        question.info,
                        question.answer_limit,
                        question.skippable,
                        question.answers?.map { answer ->
                            ContentAnswer(
                                    answer.emoji,
                                    answer.text,
                                    answer.value)
                        }
                )
            }
    )

    /**
     * If the repository emits null, the !! throws inside map, and RxJava delivers that as onError
     * rather than as an emitted item.
     */
    fun loadWeightHeightGroup(): Observable<ContentGroup>
            = questionnaireRepository.observeQuestionnaire(RemoteConfig.getInstance().isQuestionnaireV1).map { questionnaireGroup -> questionnaireGroup!!.toContentGroup() }

    /**
     * Same conversion as loadWeightHeightGroup, but reads the repository's alternate
     * questionnaire.
     */
    fun loadQuestionGroup(): Observable<ContentGroup>
            = questionnaireRepository.observeAlternateQuestionnaire(RemoteConfig.getInstance().isQuestionnaireV1).map { questionnaireGroup -> questionnaireGroup!!.toContentGroup() }

    fun saveQuestionsAnswersMap(questionsAnswersResultMap: LinkedHashMap<String, List<String>>) {
        // Takes a LinkedHashMap, so the answers keep the order in which they were inserted.
        questionnaireRepository.saveAnswers(questionsAnswersResultMap, RemoteConfig.getInstance().isQuestionnaireV1)
    }
    fun saveQuestionsAnswersHashMap(questionsAnswersResultMap: HashMap<String, List<String>>) {
        // Goes to saveUserBasicsAnswers rather than saveAnswers, and takes a plain HashMap, so
        // entry order is not kept.
        questionnaireRepository.saveUserBasicsAnswers(questionsAnswersResultMap, RemoteConfig.getInstance().isQuestionnaireV1)
    }

}
