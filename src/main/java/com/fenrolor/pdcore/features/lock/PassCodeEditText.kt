/*
 * An EditText that hides its own text and instead shows pin dots through PassCodeDrawer, which
 * also sets its size. Setup turns off the cursor, long-press, suggestions and the text-selection
 * menu. Its own click and editor-action handlers are attached to the superclass. The public
 * setters only store the caller's listener, which those internal handlers then call.
 */
package com.fenrolor.pdcore.features.lock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatEditText

internal class PassCodeEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize()
    }

    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    private fun initialize() {
        setBackgroundColor(Color.TRANSPARENT)
        isCursorVisible = false
        isLongClickable = false
        maxLines = 1
        customSelectionActionModeCallback = SelectionActionModeCallback()
        installClickHandler()
        installEditorActionHandler()
        // Created last in initialize. Both constructors call initialize, so the lateinit drawer is
        // set before any onMeasure or onDraw.
        passCodeDrawer = PassCodeDrawer(this)
    }

    private fun installClickHandler() {
        // Calls super directly so the overridden setter below does not store this internal handler
        // as the caller's listener.
        super.setOnClickListener { view -> handleClick(this, view) }
    }

    private var clickListener: View.OnClickListener? = null

    private fun handleClick(editText: PassCodeEditText, view: View) {
        // sets cursor to end of line on click
        editText.setSelection(editText.text?.length ?: 0)
        editText.clickListener?.onClick(view)
    }

    private fun installEditorActionHandler() {
        super.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(this, view, actionId, event)
        }
    }

    private var editorActionListener: TextView.OnEditorActionListener? = null

    private fun handleEditorAction(text: PassCodeEditText, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returns false when no listener is set, so the editor action falls through to default
        // handling.
        return text.editorActionListener?.onEditorAction(view, actionId, event) ?: false
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so the typed characters are never painted and only the dots
        // appear.
        passCodeDrawer.draw(canvas)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // sets cursor to end of line on focus gain
            setSelection(text?.length ?: 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure still runs, but its result is replaced by the drawer's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = passCodeDrawer.measure()
        setMeasuredDimension(size.width, size.height)
    }

    /**
     * Stores the listener so handleClick can call it after moving the selection to the end. It is
     * not attached to the view.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.clickListener = onClickListener
    }

    override fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        this.editorActionListener = onEditorActionListener
    }

    private lateinit var passCodeDrawer: PassCodeDrawer

    @Suppress("DEPRECATION")
    private class SelectionActionModeCallback : ActionMode.Callback, android.view.ActionMode.Callback {

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

        override fun onActionItemClicked(mode: android.view.ActionMode?, item: MenuItem?): Boolean = false

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onCreateActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean = false

        override fun onDestroyActionMode(mode: ActionMode) {}

        override fun onDestroyActionMode(mode: android.view.ActionMode?) {}

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onPrepareActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean = false

    }

}
