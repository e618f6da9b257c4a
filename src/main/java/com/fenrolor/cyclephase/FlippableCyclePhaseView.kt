/*
 * A two-sided cycle card: the front and back bindings are inflated into the same FrameLayout, with
 * the back hidden until the card is flipped. bind draws the phase through a renderer registry,
 * wires the button callbacks, decides whether flipping is allowed, and resets both faces to a
 * still state. The flip buttons start a paired out/in animation on the two faces. The card keeps
 * no flipped flag of its own, so after a rebind the face shown comes from bind's flippedState.
 */
package com.fenrolor.cyclephase

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.fenrolor.cyclelogbars.model.BarData
import app.cycle.binding.CycleCardBackBinding
import app.cycle.binding.CycleCardFrontBinding

class FlippableCyclePhaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    // Views
    val front = CycleCardFrontBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both bindings attach to this layout, so the faces stack, with the back inflated last and
     * drawn on top.
     */
    val back = CycleCardBackBinding.inflate(LayoutInflater.from(context), this, true)

    // Callbacks
    var onFlipped: (() -> Unit)? = null
    var onLogPeriod: (() -> Unit)? = null
    /**
     * Renderers such as LatePeriodRenderer call these from the buttons they configure.
     */
    var onStartPeriod: (() -> Unit)? = null
    var onEndPeriod: (() -> Unit)? = null
    var onCycleLog: (() -> Unit)? = null
    var onLogSymptoms: (() -> Unit)? = null

    // Renderer
    private val cyclePhaseRenderer by lazy { CyclePhaseRendererRegistry() }

    // Private
    private val flipInAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.flip_in) as AnimatorSet
    private val flipOutAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.flip_out) as AnimatorSet

    /**
     * Attached only to flipInAnimator in init. Both animators start together, so one start/end
     * pair per flip is enough.
     */
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Both faces must be visible while the outgoing face turns away and the incoming one
            // turns in. Elevation cleared here is only restored by applyFlipState on the next
            // bind.
            listOf(front.root, back.root).forEach {
                it.visibility = View.VISIBLE
                it.elevation = 0f
            }
            // The buttons stay hidden after the animation until bind runs again.
            listOf(front.flipButton, back.flipButton).forEach { it.visibility = View.GONE }
            listOf(front.cycleLogButton, back.cycleLogButton).forEach { it.visibility = View.GONE }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onAnimationEnd(animation: Animator) {
            onFlipped?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    fun bind(
        cyclePhase: CyclePhase,
        quameLorData: BarData.QuameLorData?,
        flippedState: Boolean,
        allowFlip: Boolean,
        allowCycleLog: Boolean,
        enableElevatedAppearance: Boolean,
    ) {
        cyclePhaseRenderer.render(cyclePhase, this)
        if (enableElevatedAppearance) {
            listOf(front.root, back.root).forEach {
                it.background = AppCompatResources.getDrawable(context, R.drawable.rounded_corners_white)
                it.elevation = resources.getDimension(R.dimen.elevation_cycle_card)
            }
        }
        // Only the front cycle log button depends on allowCycleLog; the back buttons are always
        // wired.
        front.cycleLogButton.visibility = if (allowCycleLog) View.VISIBLE else View.GONE
        front.cycleLogButton.setOnClickListener { onCycleLog?.invoke() }
        back.cycleLogButton.setOnClickListener { onCycleLog?.invoke() }
        back.quameLorBottomItem.setOnClickListener { onCycleLog?.invoke() }
        // A null value leaves the bar view's previous data in place, while the bottom item does
        // receive null.
        quameLorData?.let { back.quameLorView.data = it }
        back.quameLorBottomItem.quameLorData = quameLorData
        // The card can flip only if allowFlip is set, data exists, cycleStart is on or before the
        // data's date, and the phase is not NoData. For example, cycleStart equal to date passes
        // isBefore(date + 1), but cycleStart one day after date fails. The == true check turns a
        // null result into false.
        applyFlipState(
            flippedState,
            allowFlip && quameLorData?.cycleStart?.isBefore(quameLorData.date.plusDays(1)) == true && cyclePhase !is CyclePhase.NoData,
            enableElevatedAppearance,
        )
    }

    /**
     * This overload takes a resource id and sets the front illustration image, not this view's
     * background drawable.
     */
    fun setBackground(resourceId: Int) {
        front.illustrationView.setImageResource(resourceId)
    }

    // Init
    init {
        back.quameLorView.setBarWidth(resources.getDimension(R.dimen.circle_cycle_bar_width))
        // The card starts showing only the front.
        back.root.visibility = View.GONE
        front.commonSymptomsActionView.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { onLogSymptoms?.invoke() }
        }
        front.flipButton.setOnClickListener { flipToBack() }
        back.flipButton.setOnClickListener { flipToFront() }
        flipInAnimator.addListener(animationListener)
        // Scaled by screen density so that the rotationY perspective looks alike on every density.
        listOf(front.root, back.root).forEach { it.cameraDistance = context.resources.displayMetrics.density * 12000 }
    }

    // Private
    private fun applyFlipState(
        flipped: Boolean,
        flippable: Boolean,
        enableElevatedAppearance: Boolean,
    ) {
        listOf(back.cycleLogButton, back.cycleLogButton).forEach { it.visibility = View.VISIBLE }
        if (flippable) {
            // applyFaceState also clears any rotation or alpha left behind by a flip animation.
            applyFaceState(front.root, enableState = !flipped)
            applyFaceState(back.root, enableState = flipped)
            front.flipButton.visibility = if (flipped) View.GONE else View.VISIBLE
            back.flipButton.visibility = if (flipped) View.VISIBLE else View.GONE
        } else if (!flippable) {
            // When the card can't flip, the front is always shown, whatever flippedState says.
            applyFaceState(front.root, enableState = true)
            applyFaceState(back.root, enableState = false)
            front.flipButton.visibility = View.GONE
            back.flipButton.visibility = View.GONE
        }
        // Put back here because onAnimationStart set elevation to zero.
        if (enableElevatedAppearance) {
            listOf(front.root, back.root).forEach { it.elevation = resources.getDimension(R.dimen.elevation_cycle_card) }
        }
    }

    private fun applyFaceState(view: View, enableState: Boolean) {
        view.visibility = if (enableState) View.VISIBLE else View.GONE
        view.alpha = if (enableState) 1.0f else 0f
        view.rotationY = 0f
    }

    private fun flipToBack() {
        // The face now showing turns out while the other turns in, and both animators start at the
        // same time.
        flipOutAnimator.setTarget(front.root)
        flipInAnimator.setTarget(back.root)
        flipOutAnimator.start()
        flipInAnimator.start()
    }

    private fun flipToFront() {
        flipOutAnimator.setTarget(back.root)
        flipInAnimator.setTarget(front.root)
        flipOutAnimator.start()
        flipInAnimator.start()
    }
}
