/*
 * A LinearLayout screen for the weight and height questions that reports navigation as a stream of
 * keys. Construction inflates the layout, registers back and next callbacks on the inner
 * weight_height_view, then binds the question list, the current index and the answers collected so
 * far. Each callback pushes a NavigationKey into a PublishSubject that navigationKey() exposes. A
 * PublishSubject does not replay, so clicks made before anyone subscribes are lost.
 */
package com.fenrolor.cacao.content.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.fenrolor.cacao.R
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.content.questionnaire.ContentQuestion
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.content_feature_weight_height_view.view.*
import rx.Observable
import rx.subjects.PublishSubject

class WeightHeightView @JvmOverloads constructor(context: Context,
                                                 questionIndex: Int,
                                                 questionsList: List<ContentQuestion>,
                                                 weightHeightResultMap: LinkedHashMap<String, List<String>>,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * Private so that only this view's click callbacks can emit; callers see it through
     * navigationKey() only.
     */
    private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()

    init {
        View.inflate(context, R.layout.content_feature_weight_height_view, this)
        weight_height_view.setNavigationListeners(::onBackClicked, ::onNextClickListener)
        weight_height_view.bindQuestions(questionsList, questionIndex, weightHeightResultMap)
    }

    override fun navigationKey(): Observable<NavigationKey> {
        return navigationSubject
    }

    private fun onBackClicked() {
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun onNextClickListener(weightHeightResultMap: LinkedHashMap<String, List<String>>) {
        // The inner view supplies the map, so the forward key hands the current answers on
        // together with the target name.
        navigationSubject.onNext(NavigationKey.Forward("PERSONALIZE_INTERESTS",
                weightHeightResultMap))
    }
}
