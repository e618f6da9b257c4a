/*
 * Lets the user pick symptoms for one date from a five-column icon grid and stores the picked ids.
 * Icons and previously stored symptoms come from the service. The stored ids fill selectedIds, the
 * single list that both the click listener and the adapter work from. Saving sends that list to
 * the service, then pushes Back into navigationSubject so that subscribers of navigationKey leave
 * the screen, just as toolbar back clicks do.
 */
package com.fenrolor.cacao.periodevents.symptoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.cacao.R
import com.fenrolor.cacao.periodevents.OptionsAdapter
import com.fenrolor.cacao.periodevents.PeriodEventsService
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import org.joda.time.LocalDate
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class SymptomsView @JvmOverloads constructor(
    context: Context,
    val date: LocalDate = LocalDate.now(),
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    private val disposables = CompositeSubscription()

    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val selectedIds = mutableListOf<Int>()

    private val service = PeriodEventsService(context)

    /**
     * Initializers and init blocks run in declaration order, so selectedIds and adapter are ready
     * before init uses them.
     */
    private val adapter = OptionsAdapter(context, service.getSymptomIcons(), createOptionListener())

    init {
        inflate(context, R.layout.view_symptoms, this)

        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = this@SymptomsView.adapter
        }
        findViewById<Button>(R.id.save).setOnClickListener { save() }

        // Loaded ids skip any the user already selected before the callback ran: selected [2] plus
        // stored [2, 5] yields [2, 5], not [2, 2, 5].
        service.getSymptoms(date) { symptomIds ->
            selectedIds.addAll(symptomIds.filterNot { it in selectedIds })
            adapter.setSelectedItemIds(selectedIds)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun navigationKey(): Observable<NavigationKey> =
        Observable.merge(
            RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
                .map(SymptomsNavigationMapper.instance),
            navigationSubject,
        )

    private fun createOptionListener(): OptionsAdapter.OptionClickListener = object : OptionsAdapter.OptionClickListener {

        override fun onOptionClicked(optionId: Int) {
            // Each click flips one id: from [2, 5], clicking 9 gives [2, 5, 9], and clicking 5
            // gives [2].
            if (selectedIds.contains(optionId)) selectedIds.remove(optionId)
            else selectedIds.add(optionId)
            adapter.setSelectedItemIds(selectedIds)
        }
    }

    private fun save() {
        findViewById<Button>(R.id.save).visibility = View.GONE
        service.saveSymptoms(date, selectedIds)
        // The subject does not replay, so only subscribers already attached to navigationKey
        // receive this Back.
        navigationSubject.onNext(NavigationKey.Back())
    }
}
