/*
 * A form view for adding or editing a drinking bottle, built around one mutable draft holding
 * name, size, unit and color. Name and size dialogs, the preferred unit, the stored bottle and the
 * loaded color list each write to the draft or to bottleColors, and then call updateUI, which
 * rewrites the fields and rebuilds the swatches. Subscriptions start in onAttachedToWindow and are
 * cleared on detach. Save, update and delete go through BottleDialogs and then emit Back on
 * navigationSubject. A non-null key switches the view into edit mode.
 */
package com.fenrolor.cacao.hydration.water_intake.bottles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.Bottle
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import logging.Logger2
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.plusAssign
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * A non-null key selects edit mode for that stored bottle and is passed to observe, update and
 * delete calls.
 */
class CustomBottleView @JvmOverloads constructor(
        context : Context,
        val key : String? = null,
        val intake_path : String? = null,
        attrs: AttributeSet? = null,
        defStyleAttr:Int = 0) : LinearLayout(context, attrs, defStyleAttr), Navigable {

    /**
     * background and selected_indicator are drawable resource ids used by ColorButton; value is
     * what gets stored in draft.color, and it may be null.
     */
    data class BottleColor(
            val background : Int,
            val selected_indicator : Int,
            val value : String?
    )

    data class Data(
            var name: String,
            var size: Double,
            var unit: String,
            var color : String?
    )

    private val subscriptions = CompositeSubscription()
    private val navigationSubject = PublishSubject.create<NavigationKey>()

    private val model = BottleDialogs(context)

    /**
     * The default is 1.0 litre. setUnit changes only the unit and not the size, so with a
     * preferred unit of "oz" this becomes 1.0 oz.
     */
    private var draft = Data(context.getString(R.string.hydration_custom_bottle_name), 1.0, "litre", null)

    private var bottleColors : List<BottleColor> = listOf()


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        /**
         * subscribeBottle converts into whatever draft.unit holds when a bottle arrives, so the
         * unit set here decides the converted size.
         */
        subscriptions += subscribeUnit()
        subscriptions += subscribeBottleColors()
        subscriptions += subscribeToolbarClicks()

        /**
         * Edit mode hides save and shows update and delete instead.
         */
        if(key != null){
            findViewById<Button>(R.id.save).visibility = View.GONE
            findViewById<Button>(R.id.delete).visibility = View.VISIBLE
            findViewById<Button>(R.id.update).visibility = View.VISIBLE

            findViewById<TextView>(R.id.info).setText(R.string.edit_water_vessel_info)

            subscriptions += subscribeBottle()
        }
    }

    override fun onDetachedFromWindow() {
        // clear unsubscribes everything but leaves the composite usable, so a later reattach can
        // add fresh subscriptions.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun deleteBottle() {
        // key!! throws without a key; the delete button is only made visible in onAttachedToWindow
        // when key is non-null.
        model.deleteBottle(key!!)
        notifyNavigation()
    }

    private fun saveBottle() {
        model.saveBottle(draft)
        notifyNavigation()
    }

    private fun notifyNavigation() {
        // A PublishSubject delivers Back only to observers already subscribed through
        // navigationKey.
        navigationSubject.onNext(NavigationKey.Back())
    }

    private fun subscribeToolbarClicks() =
            RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar))
                    .map { NavigationKey.Back() }
                    .subscribe({
                        notifyNavigation()
                    }, { e ->
                        Logger2.e(e, "Error while clicking back")
                    })


    private fun setColor(value: String?) {
        draft.color = value
        updateUI()
    }

    private fun setUnit(unit: String) {
        draft.unit = unit
        updateUI()
    }

    private fun subscribeUnit() = model.getPreferredUnit()
            .subscribe({ unit ->
                setUnit(unit)
            }, { e ->
                Logger2.e(e, "Error while observing unit")
            })

    private fun subscribeBottle() = model.observeBottle(key!!)
            .subscribe({ bottle ->
                setBottle(bottle.value!!)
            }, { e ->
                Logger2.e(e, "Error while observing bottle")
            })


    private fun updateBottle() {
        model.updateBottle(key!!, draft)
        notifyNavigation()
    }

    private fun setSize(size: Double) {
        draft.size = size
        updateUI()
    }

    private fun setName(name: String) {
        draft.name = name
        updateUI()
    }

    private fun setBottle(bottle: Bottle) {
        draft.name = bottle.name
        // The size is converted from the bottle's stored unit into the draft's unit. For example,
        // a bottle saved in "litre" is shown in ounces when draft.unit is "oz".
        draft.size = convertVolume(bottle.size, bottle.unit, draft.unit)
        draft.color = bottle.color

        updateUI()
    }

    private fun showSizePicker() {
        // The litre picker is built even when the ounce picker is shown instead
        val dialog = model.showLitreDialog(draft.size, this::setSize)
        // Only "oz" selects the ounce picker; every other unit, "litre" included, uses the litre
        // picker.
        when(draft.unit){
            "oz" -> model.showOzDialog(draft.size, this::setSize)
            else -> dialog
        }.show()
    }

    private fun showNameDialog() {
        model.showNameDialog(draft.name, this::setName).show()
    }

    private fun subscribeBottleColors(): Subscription = model.loadBottleStyles()
            .subscribeOn(Schedulers.io())
            .driveLoggingErrors()
            .subscribeWithHandler { bottleColors ->
                this.bottleColors = bottleColors
                updateUI()
            }

    private fun updateUI() {
        findViewById<TextView>(R.id.name_input).setText(draft.name)

        findViewById<TextView>(R.id.size_input).setText(
                formatVolume(context, draft.size, draft.unit)
        )

        // All swatches are rebuilt on every update, so only the one matching the current
        // draft.color shows the selected indicator.
        findViewById<LinearLayout>(R.id.color_list).removeAllViews()
        bottleColors.forEach { style ->
            findViewById<LinearLayout>(R.id.color_list).addView(
                    ColorButton(context, style, draft.color, this::setColor)
            )
        }
    }

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    init {
        // Inflation happens here so that the findViewById calls below and in later methods find
        // this layout's views.
        View.inflate(context, R.layout.view_add_modify_bottle, this)

        findViewById<LinearLayout>(R.id.name_input_container).setOnClickListener {
            showNameDialog()
        }

        findViewById<LinearLayout>(R.id.size_input_container).setOnClickListener {
            showSizePicker()
        }

        findViewById<Button>(R.id.save).setOnClickListener {
            saveBottle()
        }

        findViewById<Button>(R.id.update).setOnClickListener {
            updateBottle()
        }

        findViewById<Button>(R.id.delete).setOnClickListener {
            deleteBottle()
        }

        // isNullOrEmpty means an empty key is tracked as the add screen.
        val screenName = if(key.isNullOrEmpty()) "hydration_bottle_add" else "hydration_bottle_edit"
        AnalyticsTracker.getInstance(context).trackScreen(screenName)
    }
}
