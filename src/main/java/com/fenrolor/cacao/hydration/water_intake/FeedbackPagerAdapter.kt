/*
 * Shows one ViewPager page per wrapped feedback message, each with a title and a body. setItems
 * replaces the list and notifies the pager. Returning POSITION_NONE from getItemPosition makes
 * every live page count as removed, so all pages are rebuilt from the new list.
 */
package com.fenrolor.cacao.hydration.water_intake

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.FeedbackMessage
import com.fenrolor.cacao.model.Data

import extensions.inflate
import extensions.setVisible

class FeedbackPagerAdapter() : PagerAdapter() {
    private val items = mutableListOf<Data<FeedbackMessage>>()

    fun setItems(values: List<Data<FeedbackMessage>>) {
        items.clear()
        items.addAll(values)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun getCount(): Int = items.count()

    /**
     * Without this, the PagerAdapter default keeps pages that already exist, and after setItems
     * they would still show the old text.
     */
    override fun getItemPosition(any: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val view = collection.inflate(R.layout.layout_feedback_message_item)
        // Every item must hold a non-null value; a null value throws a NullPointerException when
        // that page is built.
        val data: FeedbackMessage = items[position].value()!!
        view.findViewById<TextView>(R.id.title).text = data.title
        // An empty title hides the title view, so a body-only message shows no blank heading.
        view.findViewById<TextView>(R.id.title).setVisible(data.title.length > 0)
        view.findViewById<TextView>(R.id.body).text = data.body
        collection.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

}
