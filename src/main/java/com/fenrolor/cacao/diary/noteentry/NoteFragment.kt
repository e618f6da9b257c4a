/*
 * Edits the note for one date: the date comes from the navigation arguments or a "KEY_DATE"
 * fallback, goes to NotesEventViewModel, and the view model's note is then mirrored into the text
 * field. A text watcher records user edits in hasChanges, while isUpdatingText keeps the
 * observer's own text update from counting. Saving, whether from the button or the confirm dialog,
 * detaches the observer, sends the text to the view model and then leaves. A back press with
 * unsaved edits shows a confirm dialog first.
 */
package com.fenrolor.cacao.diary.noteentry

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.binding.EditTextFormBinding
import com.fenrolor.cacao.util.DialogHelper
import com.fenrolor.pdcore.viewmodel.DataState
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.fenrolor.pdcore.utils.hideKeyboard

class NoteFragment : Fragment() {
    private val viewModel: NotesEventViewModel by viewModel()
    /**
     * Set by the observer just before setText and cleared by the next onTextChanged call, so at
     * most one change callback is ignored per update.
     */
    private var isUpdatingText = false
    /**
     * Once true it stays true for the life of this fragment instance and makes handleBack ask
     * before leaving.
     */
    private var hasChanges = false
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: EditTextFormBinding? = null

    // Text set from the view model is not counted as a user change.
    private val observer = Observer<DataState?> { state ->
        isUpdatingText = true
        getBinding().run {
            note.setText(state?.note)
            // Puts the cursor at the end of the loaded text.
            note.setSelection(note.length())
        }
    }

    private val dateArgument: LocalDate
        get() = try {
            // Safe Args fromBundle throws IllegalArgumentException when selectedDate is missing,
            // which sends control to the "KEY_DATE" fallback.
            NoteFragmentArgs.fromBundle(requireArguments()).selectedDate
        } catch (e: IllegalArgumentException) {
            arguments?.get("KEY_DATE") as LocalDate
        }

    // Keeps the parent from intercepting touch events while the note is being scrolled.
    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener() {
        getBinding().note.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(
                event.action != MotionEvent.ACTION_UP
            )
            // Returning false lets the EditText still handle the touch itself.
            false
        }
    }

    private fun getBinding() = checkNotNull(binding)

    private fun navigateBack() {
        getBinding().note.hideKeyboard()

        // navigateUp returns false when there is no destination to go back to, so the activity is
        // finished instead.
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    private fun handleBack() {
        if (hasChanges) {
            DialogHelper.showConfirmDialog(
                requireContext(),
                getBinding().root,
                { saveAndExit() },
                { navigateBack() }
            )
        } else {
            navigateBack()
        }
    }

    private fun saveAndExit() {
        // After this, later data-state emissions no longer rewrite the field.
        viewModel.getDataState().removeObserver(observer)
        getBinding().button.visibility = View.GONE
        viewModel.setNote(getBinding().note.text.toString())
        navigateBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditTextFormBinding.inflate(LayoutInflater.from(context), container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleBack()
        }

        val date = dateArgument
        viewModel.setSelectedDate(date)
        viewModel.getDataState().observe(viewLifecycleOwner, observer)

        getBinding().run {
            note.showSoftInputOnFocus = true
            note.requestFocus()
            button.setOnClickListener { saveAndExit() }
            attachTouchListener()

            note.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Insertions (count > 0) and deletions (before > 0) both mark the note as
                    // changed.
                    if ((count > 0 || before > 0) && !isUpdatingText) {
                        hasChanges = true
                    }
                    // Example: the observer loads "abc", so this callback sees count 3 but is
                    // skipped and the flag resets; the user then types "d" (count 1), which sets
                    // hasChanges.
                    isUpdatingText = false
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }
}
