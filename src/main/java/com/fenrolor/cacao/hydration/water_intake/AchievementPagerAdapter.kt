/*
 * Shows one ViewPager page per achievement title string, inflating a new item view for each page
 * and removing it when the pager discards it. setItems replaces the whole list and then tells the
 * pager the data changed.
 */
package com.fenrolor.cacao.hydration.water_intake

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.fenrolor.cacao.R

import extensions.inflate

class AchievementPagerAdapter : PagerAdapter() {
    private val items = mutableListOf<String>()

    fun setItems(values: List<String>) {
        items.clear()
        items.addAll(values)
        notifyDataSetChanged()

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page's key object is the inflated view itself, because instantiateItem returns that
        // view, so an identity match is enough here.
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size

    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        val view = collection.inflate(R.layout.layout_achievement_item)
        val data = items[position]
        view.findViewById<TextView>(R.id.achievement_title).text = data
        collection.addView(view)

        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }
}
