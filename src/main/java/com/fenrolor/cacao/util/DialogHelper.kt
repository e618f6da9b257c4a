/*
 * Builds two custom alert dialogs from inflated layouts and wires their buttons to caller
 * callbacks. Neither dialog can be cancelled by back or outside taps, so the buttons are the only
 * way out.
 */
package com.fenrolor.cacao.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.fenrolor.cacao.R

object DialogHelper {
    /**
     * Shows a dialog with a button that opens the app's Play Store page and a close button.
     */
    fun showCloseDialog(context: Context, viewGroup: ViewGroup, closeAction: () -> Unit) {
        // The parent supplies layout params only; attachToRoot is false because the dialog owns
        // the view.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_close_app, viewGroup, false)

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        // The window can be null, hence the safe call; the background comes from a drawable
        // resource.
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        // This button leaves the dialog open after launching the store page.
        dialogView.findViewById<TextView>(R.id.buttonUpdate).setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
            // Restricting the intent to one package keeps the link from opening in a browser.
            browserIntent.setPackage("com.android.vending")
            ContextCompat.startActivity(context, browserIntent, null)
        }

        dialogView.findViewById<TextView>(R.id.buttonClose).setOnClickListener {
            // The callback runs before the dialog is dismissed.
            closeAction()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Reuses the same button ids as the close dialog: buttonUpdate confirms and buttonClose
     * cancels, and each dismisses after its callback. The background is the red variant.
     */
    fun showConfirmDialog(
        context: Context,
        viewGroup: ViewGroup,
        confirmation: () -> Unit,
        cancellation: () -> Unit
    ) {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_confirmation, viewGroup, false)

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_red)

        dialogView.findViewById<TextView>(R.id.buttonUpdate).setOnClickListener {
            confirmation()
            dialog.dismiss()
        }

        dialogView.findViewById<TextView>(R.id.buttonClose).setOnClickListener {
            cancellation()
            dialog.dismiss()
        }

        dialog.show()
    }
}
