/*
 * Builds the firmware update screen from an inflated layout and switches it between its start,
 * updating, error and success looks. The host passes in three click callbacks: the start and
 * try-again buttons share startOta, the success button calls finish, and the toolbar calls back.
 * Each show method rewrites the icon, title and both subtitles, then calls hideButtons and reveals
 * one button group, so only that group is visible afterwards. Child views are looked up by id on
 * every call, which relies on the layout inflated in init.
 */
package com.fenrolor.cacao.device.ota

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R

class OtaUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val startOta: (View) -> Unit,
    val finish: (View) -> Unit,
    val back: (View) -> Unit
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Passed as the format argument to the title and subtitle strings that name the device.
         */
        private const val deviceName = "Spring"
    }

    /**
     * Hides all four button groups, including the one the caller is about to show, so callers must
     * reveal their own group after this call, never before it.
     */
    private fun hideButtons() {
        findViewById<Button>(R.id.start_button).visibility = View.GONE
        findViewById<LinearLayout>(R.id.error_buttons).visibility = View.GONE
        findViewById<Button>(R.id.success_button).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.updating_button_wrapper).visibility = View.GONE
    }

    private fun setSubtitles(subtitle1: String, subtitle2: String) {
        findViewById<TextView>(R.id.text_view_subtitle1).text = subtitle1
        findViewById<TextView>(R.id.text_view_subtitle2).text = subtitle2
    }

    fun showGenericError() {
        showError(context.getString(R.string.ota_update_error_message2))
    }

    /**
     * Shared by every error screen: the first subtitle is fixed and only the second varies; for
     * example, showNoBluetooth passes the Bluetooth-off message here.
     */
    fun showError(subtitle2: String) {
        // Made visible again because showUpdating leaves the toolbar invisible.
        findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.icon).setImageResource(
            R.drawable.ic_spring_firmware_error
        )
        findViewById<TextView>(R.id.text_view_title).setText(R.string.ota_update_update_error)
        val subtitle1 = context.getString(R.string.ota_update_error_desc_1)
        setSubtitles(subtitle1, subtitle2)
        hideButtons()
        findViewById<LinearLayout>(R.id.error_buttons).visibility = View.VISIBLE
    }

    fun showNoConnection() {
        showError(context.getString(R.string.error_no_connection_message))
    }

    fun showNoBluetooth() {
        showError(context.getString(R.string.ota_update_error_message2_no_bluetooth))
    }

    fun showUpdating(progress: Int) {
        // INVISIBLE rather than GONE hides the toolbar, and with it the back click, while keeping
        // its space in the layout.
        findViewById<View>(R.id.toolbar).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.icon).setImageResource(
            R.drawable.ic_spring_firmware_pending
        )
        findViewById<TextView>(R.id.text_view_title).text = context.getString(R.string.ota_update_updating_label, deviceName)
        val subtitle1 = context.getString(R.string.ota_update_device_desc_1, deviceName)
        val subtitle2 = context.getString(R.string.ota_update_device_desc_2)
        setSubtitles(subtitle1, subtitle2)
        // The value goes straight to the bar, so the caller must already scale it to the bar's
        // range.
        findViewById<ProgressBar>(R.id.progress_bar).progress = progress
        hideButtons()
        findViewById<RelativeLayout>(R.id.updating_button_wrapper).visibility = View.VISIBLE
    }

    fun showSuccess() {
        findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.icon).setImageResource(
            R.drawable.ic_spring_firmware_success
        )
        findViewById<TextView>(R.id.text_view_title).setText(R.string.device_action_success_message_general)
        val subtitle1 = context.getString(R.string.ota_update_success_desc_1)
        val subtitle2 = context.getString(R.string.ota_update_success_desc_2, deviceName)
        setSubtitles(subtitle1, subtitle2)
        hideButtons()
        findViewById<Button>(R.id.success_button).visibility = View.VISIBLE
    }

    /**
     * Inflation runs during construction, before any show method or onAttachedToWindow looks up
     * child views.
     */
    init {
        View.inflate(context, R.layout.device_firmware_spring_layout, this)
    }

    /**
     * Runs on every attach, so listeners are rebound and the title, first subtitle and start
     * button label are reset to the start text each time, even if a show method ran earlier.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<Toolbar>(R.id.toolbar).run {
            setNavigationIcon(R.drawable.ic_back_btn)
            setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f8))
            // back is set as the click listener of the whole toolbar view.
            setOnClickListener(back)
        }
        findViewById<Button>(R.id.start_button).setOnClickListener(startOta)
        // Retrying after an error takes the same startOta path as the first start.
        findViewById<Button>(R.id.try_again).setOnClickListener(startOta)
        findViewById<Button>(R.id.success_button).setOnClickListener(finish)
        findViewById<TextView>(R.id.text_view_title).text = context.getString(R.string.ota_update_start_ota_update_start_button, deviceName)
        findViewById<TextView>(R.id.text_view_subtitle1).text = context.getString(R.string.ota_update_device_desc_1, deviceName)
        findViewById<Button>(R.id.start_button).text = context.getString(R.string.ota_update_start_ota_update_start_button, deviceName)
    }
}
