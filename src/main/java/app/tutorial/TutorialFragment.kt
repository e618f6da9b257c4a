/*
 * Hosts a six-page tutorial in a ViewPager and hands the pager adapter a Parcelable end listener
 * taken from the fragment's arguments. newInstance puts the listener into the Bundle. onCreateView
 * inflates the layout and finds the pager, then onViewCreated attaches the adapter, so the view
 * must exist before the adapter is set.
 */
package app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

class TutorialFragment : Fragment() {

    private lateinit var viewPager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView =
                inflater.inflate(
                        R.layout.fragment_tutorial, container, false
                )

        viewPager = rootView.findViewById(R.id.viewPagerTutorial)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager.adapter =
                TutorialPagerAdapter(
                        requireContext(), arguments?.getParcelable(TUTORIAL_END_LISTENER_KEY)
                )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        private const val TUTORIAL_END_LISTENER_KEY = "TUTORIAL_END_LISTENER_KEY"

        fun newInstance(tutorialEndListener: TutorialEndListener): TutorialFragment {

            return TutorialFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TUTORIAL_END_LISTENER_KEY, tutorialEndListener)
                }
            }
        }
    }
}
