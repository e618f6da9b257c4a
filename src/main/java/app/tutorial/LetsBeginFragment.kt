/*
 * Shows a one-button screen and passes the button's click to a listener kept in the fragment's
 * arguments. newInstance stores the Parcelable listener in the Bundle. onCreateView inflates the
 * layout and finds the button, and onViewCreated wires up the click. The listener is read back
 * from the arguments on every click rather than cached.
 */
package app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

class LetsBeginFragment : Fragment() {

    private lateinit var buttonLetsBegin: Button

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView =
                inflater.inflate(
                        R.layout.fragment_lets_begin, container, false
                )

        buttonLetsBegin = rootView.findViewById(R.id.buttonLetsBegin)

        return rootView
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonLetsBegin.setOnClickListener(::onLetsBeginClicked)
    }

    override
    fun onDestroyView() {
        super.onDestroyView()

    }

    private fun onLetsBeginClicked(view: View) {

        // Does nothing if the fragment was built without newInstance, since the arguments or the
        // key are then null.
        arguments?.getParcelable<LetsBeginClickListener>(LETS_BEGIN_LISTENER_KEY)?.apply { onLetsBeginClicked() }
    }

    companion object {

        private const val LETS_BEGIN_LISTENER_KEY = "LETS_BEGIN_LISTENER_KEY"

        fun newInstance(letsBeginClickListener: LetsBeginClickListener): LetsBeginFragment {

            return LetsBeginFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(LETS_BEGIN_LISTENER_KEY, letsBeginClickListener)
                }
            }
        }
    }
}
