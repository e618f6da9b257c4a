/*
 * Exposes each widget of the audio player layout under four receivers, Activity, Fragment, Dialog
 * and View, so the same name resolves wherever the layout is hosted. The four variants of a name
 * search the same id and cast to the same type. They differ only in where the search starts.
 * Activity and Dialog search their window, View searches itself and its descendants, and Fragment
 * searches the root returned by requireView(). Nothing is cached, so every read repeats the
 * search, and a missing id or a class mismatch throws at the read.
 */
package kotlinx.android.synthetic.main.view_audio

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenrolor.cacao.R

/** Views of layout view_audio, looked up by id as the synthetic properties were. */
val Activity.btn_play: ImageView get() = findViewById(R.id.btn_play)
/**
 * requireView() throws IllegalStateException while the fragment has no view. Fragment reads are
 * therefore valid only between view creation and onDestroyView, not in onCreate.
 */
val Fragment.btn_play: ImageView get() = requireView().findViewById(R.id.btn_play)
/**
 * The Dialog variant searches the dialog's window, so the layout must already be the dialog's
 * content or sit inside it.
 */
val Dialog.btn_play: ImageView get() = findViewById(R.id.btn_play)
/**
 * The View variant matches the receiver itself or any descendant. It works on the inflated root of
 * the layout or on any ancestor that contains it.
 */
val View.btn_play: ImageView get() = findViewById(R.id.btn_play)
/**
 * btn_pause is found on its own, apart from btn_play. Switching between the two is up to callers,
 * because these getters only look views up.
 */
val Activity.btn_pause: ImageView get() = findViewById(R.id.btn_pause)
val Fragment.btn_pause: ImageView get() = requireView().findViewById(R.id.btn_pause)
val Dialog.btn_pause: ImageView get() = findViewById(R.id.btn_pause)
val View.btn_pause: ImageView get() = findViewById(R.id.btn_pause)
val Activity.btn_back: ImageView get() = findViewById(R.id.btn_back)
val Fragment.btn_back: ImageView get() = requireView().findViewById(R.id.btn_back)
val Dialog.btn_back: ImageView get() = findViewById(R.id.btn_back)
val View.btn_back: ImageView get() = findViewById(R.id.btn_back)
val Activity.relativeLayoutMediaInfo: RelativeLayout get() = findViewById(R.id.relativeLayoutMediaInfo)
val Fragment.relativeLayoutMediaInfo: RelativeLayout get() = requireView().findViewById(R.id.relativeLayoutMediaInfo)
val Dialog.relativeLayoutMediaInfo: RelativeLayout get() = findViewById(R.id.relativeLayoutMediaInfo)
val View.relativeLayoutMediaInfo: RelativeLayout get() = findViewById(R.id.relativeLayoutMediaInfo)
val Activity.imageView: ImageView get() = findViewById(R.id.imageView)
val Fragment.imageView: ImageView get() = requireView().findViewById(R.id.imageView)
val Dialog.imageView: ImageView get() = findViewById(R.id.imageView)
val View.imageView: ImageView get() = findViewById(R.id.imageView)
val Activity.textViewTrackCurrent: TextView get() = findViewById(R.id.textViewTrackCurrent)
val Fragment.textViewTrackCurrent: TextView get() = requireView().findViewById(R.id.textViewTrackCurrent)
val Dialog.textViewTrackCurrent: TextView get() = findViewById(R.id.textViewTrackCurrent)
val View.textViewTrackCurrent: TextView get() = findViewById(R.id.textViewTrackCurrent)
/**
 * View.seekBar is also declared in the onboarding questionnaire package. A file importing both
 * needs an import alias, or the name is ambiguous.
 */
val Activity.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val Fragment.seekBar: SeekBar get() = requireView().findViewById(R.id.seekBar)
val Dialog.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val View.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Dialog.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val View.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.textViewTrackLength: TextView get() = findViewById(R.id.textViewTrackLength)
val Fragment.textViewTrackLength: TextView get() = requireView().findViewById(R.id.textViewTrackLength)
val Dialog.textViewTrackLength: TextView get() = findViewById(R.id.textViewTrackLength)
val View.textViewTrackLength: TextView get() = findViewById(R.id.textViewTrackLength)
/**
 * View.textViewTitle exists in the onboarding packages too. All of these use the same
 * R.id.textViewTitle constant, so each returns the first match for that id under its receiver.
 */
val Activity.textViewTitle: TextView get() = findViewById(R.id.textViewTitle)
val Fragment.textViewTitle: TextView get() = requireView().findViewById(R.id.textViewTitle)
val Dialog.textViewTitle: TextView get() = findViewById(R.id.textViewTitle)
val View.textViewTitle: TextView get() = findViewById(R.id.textViewTitle)
val Activity.textViewSubtitle: TextView get() = findViewById(R.id.textViewSubtitle)
val Fragment.textViewSubtitle: TextView get() = requireView().findViewById(R.id.textViewSubtitle)
val Dialog.textViewSubtitle: TextView get() = findViewById(R.id.textViewSubtitle)
val View.textViewSubtitle: TextView get() = findViewById(R.id.textViewSubtitle)
