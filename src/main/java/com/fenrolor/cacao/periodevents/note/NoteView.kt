/*
 * Shows an editable note for one date, filled in when the service returns the stored text, and
 * saves the text on demand. Saving hides the button and passes the field's current text to the
 * service. It then emits Back through navigationSubject, which navigationKey merges with toolbar
 * back clicks.
 */
package com.fenrolor.cacao.periodevents.note

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.fenrolor.cacao.R
import com.fenrolor.cacao.periodevents.PeriodEventsService
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import org.joda.time.LocalDate
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class NoteView @JvmOverloads constructor(
    context: Context,
    val date: LocalDate = LocalDate.now(),
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    private val disposables = CompositeSubscription()

    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val service = PeriodEventsService(context)

    init {
        inflate(context, R.layout.view_note, this)

        findViewById<EditText>(R.id.note).apply {
            showSoftInputOnFocus = true

        }
        // Focusing the field during construction, with soft input allowed on focus, readies it for
        // typing without a tap.
        findViewById<EditText>(R.id.note).requestFocus()
        findViewById<Button>(R.id.save).setOnClickListener { save() }

        // The callback replaces whatever the user has typed so far with the stored note.
        service.getNote(date) { note ->
            findViewById<EditText>(R.id.note).setText(note)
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
                .map(NoteNavigationMapper.instance),
            navigationSubject,
        )

    private fun save() {
        findViewById<Button>(R.id.save).visibility = View.GONE
        service.saveNote(date, findViewById<EditText>(R.id.note).text.toString())
        // Back from the subject reaches only subscribers present at this moment, since a
        // PublishSubject does not replay.
        navigationSubject.onNext(NavigationKey.Back())
    }
}
