/*
 * A screen that lets the user pick a Leaf device from a bottom sheet, connects to it and shows
 * live heart rate, switching between a normal layout and an error layout with a retry button. The
 * constructor inflates the layout, creates a partial wake lock and starts connect() at once. When
 * a device is picked, connectLeaf builds a presenter and a Link from it and subscribes to both the
 * error flag and the presenter's state stream. Every subscription goes into one
 * CompositeSubscription, which onDetachedFromWindow ends along with the sheet and, after a short
 * delay, the wake lock.
 */
package com.fenrolor.cacao.readiness.live

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity

import app.leaf.connect.DeviceConnectionPresenter
import app.leaf.connect.LeafPickerPresenter

import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.leaf.ui.DeviceConnectionView
import com.fenrolor.cacao.model.Leaf
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.util.BluetoothPermissionManager
import com.fenrolor.cacao.util.view.HasPresenter
import com.fenrolor.cacao.util.view.Link
import com.google.android.material.bottomsheet.BottomSheetDialog

import rx.android.schedulers.AndroidSchedulers
import logging.Logger2
import extensions.setVisible

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class LiveDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Navigable, HasPresenter<DeviceConnectionPresenter> {

    /**
     * Emits a Back key from the close button, and from the ok button in the normal and live
     * states; navigationKey() hands it to the host.
     */
    private val navigationSubject = PublishSubject.create<NavigationKey>()
    /**
     * Holds the picker, error-flag and live-stream subscriptions. Once onDetachedFromWindow calls
     * unsubscribe, any subscription added to it later is ended at once.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Last heart rate shown, set from each live emission.
     */
    var hr_value = 0

    /**
     * Set by connectLeaf on every connection, or by setPresenter.
     */
    private var presenter: DeviceConnectionPresenter? = null
    private var liveSubscription: Subscription? = null

    private val component = CacaoApplication.component
    private val liveStreamServiceFactory = component.deviceConnectionPresenterFactory()
    private val leafService = component.leafService()

    private val wakeLock: PowerManager.WakeLock
    /**
     * One dialog per view, reused by each picker run and dismissed on detach.
     */
    private val bottomSheet = BottomSheetDialog(context)

    init {
        inflate(context, R.layout.view_live_data, this)

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG)

        // isAttachedToWindow is still false during init, so connect skips showNormalState here and
        // onAttachedToWindow sets that state instead.
        connect()
        AnalyticsTracker.getInstance(context).trackScreen("readiness_live_data")
    }

    /**
     * Also wired to the error-state button, so each retry runs a fresh picker and adds another
     * subscription to the same composite.
     */
    private fun connect() {
        if (isAttachedToWindow) {
            showNormalState()
        }

        // The picker shows its content through this host, which places it in the shared bottom
        // sheet and dismisses the sheet on hide.
        LeafPickerPresenter(context, object : LeafPickerPresenter.LeafPickerHost {
            override fun showView(view: View) {
                bottomSheet.setContentView(view)
                bottomSheet.show()
            }

            override fun hide() {
                bottomSheet.dismiss()
            }
        }, leafService,
            R.string.live_data_error_dialog_text
        ).pickLeaf()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ leaf ->
                acquireWakeLock()

                // The wake lock is taken as soon as a device is chosen, before any data arrives.
                Logger2.d("Connecting to device: %s", leaf.btDeviceAddress)

                liveSubscription = connectLeaf(leaf).also { subscriptions.add(it) }

            }, { throwable ->
                Logger2.e(throwable, "Error while observing devices for HeartRate")
                showErrorState()
            }).also { subscriptions.add(it) }
    }

    private fun connectLeaf(leaf: Leaf): Subscription {
        // Clearing first ends the picker subscription and any earlier error or live streams, so a
        // retry never leaves an older connection running. The new subscriptions below are added
        // afterwards.
        subscriptions.clear()
        val deviceConnectionView = findViewById<DeviceConnectionView>(R.id.device_connection).also { it.setError(true)  }

        val link = liveStreamServiceFactory.create(
            context,
            leaf,
            BluetoothPermissionManager(context as FragmentActivity),
            deviceConnectionView
        ).let { Link.create(it, deviceConnectionView) }

        // true switches to the error layout and false to the normal one, so the view follows the
        // connection view's reported errors.
        subscriptions.add(deviceConnectionView.errorSubject.subscribe { error ->
            if (error) {
                showErrorState()
            } else {
                showNormalState()
            }
        })

        presenter = link.presenter

        // The caller stores this in liveSubscription and adds it to subscriptions, so a detach or
        // a later connectLeaf ends it.
        return presenter!!.stateObservable
            .subscribe({ data ->
                Logger2.d("Ivy livestream data: %s", data.toString())
                // Each emission resets the button to Done with a Back action and shows the value,
                // so a reading that arrives after an error restores the live layout.
                findViewById<ImageView>(R.id.image_view_heart).setImageResource(R.drawable.cacao_ic_hrm)

                findViewById<Button>(R.id.ok).setOnClickListener {
                    navigationSubject.onNext(NavigationKey.Back())
                }
                findViewById<Button>(R.id.ok).text = context.getString(R.string.done)
                findViewById<Button>(R.id.ok).setVisible(true)
                findViewById<TextView>(R.id.heart_rate_value).setVisible(true)
                findViewById<TextView>(R.id.text_view_description).text = ""
                findViewById<TextView>(R.id.text_subtitle).setText(R.string.readiness_instructions_subtitle2)

                val t = findViewById<TextView>(R.id.heart_rate_value)
                animateHeartRate(t)

                // toInt drops any fraction, so a bpm of 72.9 shows as 72.
                hr_value = data.bpm.toInt()
                findViewById<TextView>(R.id.heart_rate_value).text = "$hr_value"
            }, { e ->
                Logger2.e(e, "Error while observing live stream")
                showErrorState()
            })

    }

    private fun showErrorState() {
        findViewById<TextView>(R.id.text_view_description).text = context.getString(R.string.description_error)
        // The retry button reruns the whole picker and connect flow, not just the stream.
        findViewById<Button>(R.id.ok).setOnClickListener { connect() }
        findViewById<Button>(R.id.ok).text = context.getString(R.string.try_again)
        findViewById<ImageView>(R.id.image_view_heart).setImageResource(R.drawable.ic_heart_disconnected)
        findViewById<Button>(R.id.ok).setVisible(true)
        findViewById<Group>(R.id.group_normal).setVisible(false)
        findViewById<Group>(R.id.group_error).setVisible(true)
        findViewById<TextView>(R.id.heart_rate_value).setVisible(false)
    }

    /**
     * The ok button stays hidden here, but it keeps a Back action so later states can simply make
     * it visible.
     */
    private fun showNormalState() {
        findViewById<Button>(R.id.ok).setOnClickListener {
            navigationSubject.onNext(NavigationKey.Back())
        }
        findViewById<Button>(R.id.ok).setVisible(false)
        findViewById<Group>(R.id.group_error).setVisible(false)
        findViewById<Group>(R.id.group_normal).setVisible(true)
        findViewById<TextView>(R.id.heart_rate_value).setVisible(false)
        findViewById<ImageView>(R.id.image_view_heart).setImageResource(R.drawable.ivy_reading_heart_off)
        findViewById<TextView>(R.id.text_view_description).setText(R.string.description)
    }

    override fun navigationKey(): Observable<NavigationKey> = navigationSubject

    @SuppressLint("WakelockTimeout")
    private fun acquireWakeLock() {
        // Wake locks count acquisitions by default, so this check keeps repeated connects from
        // stacking holds that one release could not undo.
        if (!wakeLock.isHeld) {
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)
        }
    }

    private fun releaseWakeLock() {
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<ImageView>(R.id.close).setOnClickListener { navigationSubject.onNext(NavigationKey.Back()) }

        findViewById<TextView>(R.id.tv_disclaimer).setOnClickListener {
            // Tries an explicitly named browser activity first. If that activity is missing,
            // startActivity throws ActivityNotFoundException and the plain ACTION_VIEW intent lets
            // the system choose a handler.
            try {    //trying to open the chrome app
                val intent2: Intent = Intent(Intent.ACTION_MAIN).apply {
                    component = ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main")
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    data = Uri.parse("https://articles.acmehealth.example/2021/09/27/ivy-is-not-a-medical-device/")
                }
                context.startActivity(intent2)
            } catch (ex: ActivityNotFoundException) {    //chrome app isn't installed
                val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse("https://articles.acmehealth.example/2021/09/27/ivy-is-not-a-medical-device/"));
                context.startActivity(intent2)
            }
        }

        // Runs on every attach, so reattaching resets the layout to its waiting state even if a
        // live reading was shown.
        showNormalState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // unsubscribe rather than clear, so the composite stays closed for this view instance.
        subscriptions.unsubscribe()
        bottomSheet.dismiss()

        // Release waits 1000 ms on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            releaseWakeLock()
        }, 1000)
    }

    override fun setPresenter(presenter: DeviceConnectionPresenter?) {
        // A null argument throws here, since the field is assigned through a non-null assertion.
        this.presenter = presenter!!
    }

    /**
     * Called once per live emission, so a reading pulses the number and readings closer together
     * than the full pulse start overlapping animations.
     */
    private fun animateHeartRate(view: View) {
        val scaleUpAnim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.15F),
            PropertyValuesHolder.ofFloat("scaleY", 1.15F),
            PropertyValuesHolder.ofFloat("alpha", 0.6f),
        )

        val scaleDownAnim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1F),
            PropertyValuesHolder.ofFloat("scaleY", 1F),
            PropertyValuesHolder.ofFloat("alpha", 1F)
        )

        // Single-value holders animate from the current value: up to 1.15 scale and 0.6 alpha over
        // 220 ms.
        val duration = 220L
        scaleUpAnim.duration = duration
        scaleUpAnim.repeatCount = 0
        scaleUpAnim.start()

        // Delaying by the first duration chains the two, so the value returns to full size and
        // opacity from 220 ms to 470 ms.
        scaleDownAnim.startDelay = duration
        scaleDownAnim.duration = 250L
        scaleDownAnim.repeatCount = 0
        scaleDownAnim.start()
    }

    companion object {
        private const val WAKE_LOCK_TAG = "acmehealth:heart_rate_wake_lock_tag"
    }
}
