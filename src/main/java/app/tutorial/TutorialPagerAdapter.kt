/*
 * Supplies six fixed tutorial pages to a ViewPager, inflating each page's layout once and reusing
 * that View whenever the pager asks for the same position again. instantiateItem adds the page to
 * the container and returns the View itself as the page key. isViewFromObject matches that key by
 * equality, and destroyItem removes it. Only the sixth page has a button, and its click calls the
 * optional end listener.
 */
package app.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.viewpager.widget.PagerAdapter

class TutorialPagerAdapter(context: Context, private val tutorialEndListener: TutorialEndListener?) : PagerAdapter() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Reassigned each time page six is instantiated, which finds the same button because rootView6
     * is cached.
     */
    private lateinit var buttonCheckItOutNow: Button

    private lateinit var rootView1: View
    private lateinit var rootView2: View
    private lateinit var rootView3: View
    private lateinit var rootView4: View
    private lateinit var rootView5: View
    private lateinit var rootView6: View

    private fun onCheckItOutClicked(view: View) {

        tutorialEndListener?.onTutorialEnd()
    }

    override fun getCount(): Int {

        // Must match the branches in instantiateItem: positions 0 to 4, plus the else branch for
        // 5.
        return 6
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {

        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        return when (position) {
            0 -> {
                // The cached view is added again below, so this relies on destroyItem having
                // removed it from the container before the pager asks for this position again.
                if (!::rootView1.isInitialized) {
                    rootView1 = layoutInflater.inflate(R.layout.tutorial_1, container, false)
                }

                container.addView(rootView1)
                rootView1
            }

            1 -> {
                if (!::rootView2.isInitialized) {
                    rootView2 = layoutInflater.inflate(R.layout.tutorial_2, container, false)
                }

                container.addView(rootView2)
                rootView2
            }

            2 -> {
                if (!::rootView3.isInitialized) {
                    rootView3 = layoutInflater.inflate(R.layout.tutorial_3, container, false)
                }

                container.addView(rootView3)
                rootView3
            }

            3 -> {
                if (!::rootView4.isInitialized) {
                    rootView4 = layoutInflater.inflate(R.layout.tutorial_4, container, false)
                }

                container.addView(rootView4)
                rootView4
            }

            4 -> {
                if (!::rootView5.isInitialized) {
                    rootView5 = layoutInflater.inflate(R.layout.tutorial_5, container, false)
                }

                container.addView(rootView5)
                rootView5
            }

            else -> {
                // Any position other than 0 to 4 lands here, so position 5 shows tutorial_6.
                if (!::rootView6.isInitialized) {
                    rootView6 = layoutInflater.inflate(R.layout.tutorial_6, container, false)
                }

                buttonCheckItOutNow = rootView6.findViewById(R.id.buttonCheckItOutNow)
                buttonCheckItOutNow.setOnClickListener(::onCheckItOutClicked)

                container.addView(rootView6)
                rootView6
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }
}
