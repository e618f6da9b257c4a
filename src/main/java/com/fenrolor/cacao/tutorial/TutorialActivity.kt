/*
 * Runs the tutorial in one fragment container. On first creation it shows LetsBeginFragment, whose
 * click callback stacks TutorialFragment on top, and TutorialFragment's end callback finishes the
 * activity. Both fragments receive the activity itself as their listener through newInstance. That
 * is why the activity can write itself to a Parcel and, after recreation, puts itself back into
 * the restored fragments' arguments.
 */
package com.fenrolor.cacao.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.fenrolor.cacao.R
import app.tutorial.LetsBeginClickListener
import app.tutorial.LetsBeginFragment
import app.tutorial.TutorialEndListener
import app.tutorial.TutorialFragment

class TutorialActivity : AppCompatActivity(), TutorialEndListener,
    LetsBeginClickListener {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, TutorialActivity::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TutorialActivity> {
            // The Parcel holds only one int marker, so reading it back gives a new
            // TutorialActivity with no state. The read keeps the parcel position in step with
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel): TutorialActivity {
                // Consume the marker written by writeToParcel
                parcel.readInt()
                return TutorialActivity()
            }

            override fun newArray(size: Int): Array<TutorialActivity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onTutorialEnd() {
        finish()
    }

    override fun onLetsBeginClicked() {
        // TutorialFragment is added over LetsBeginFragment rather than replacing it. The
        // back-stack entry lets Back pop it, and the last two animations (slide in from the left,
        // out to the right) play on that pop, the reverse of the forward slide.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left,
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right
            )
            .add(
                R.id.fragment_container,
                TutorialFragment.newInstance(this),
                null
            )
            .addToBackStack("TutorialPagerFragment")
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        // The fragment is added only on first creation, because after recreation the
        // FragmentManager restores its own fragments and adding here would stack a second
        // LetsBeginFragment. In the restore branch every key in each fragment's arguments is
        // overwritten with this activity, so those arguments must hold nothing but the listener.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    LetsBeginFragment.newInstance(this),
                    null
                )
                .commit()
        } else {
            // The restored fragments' arguments still hold the listener of the activity that is gone.
            supportFragmentManager.fragments.forEach { fragment ->
                fragment.arguments?.run { keySet().forEach { putParcelable(it, this@TutorialActivity) } }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This single marker int is the whole parceled form, and createFromParcel reads exactly
        // this one value back.
        parcel.writeInt(1)
    }
}
