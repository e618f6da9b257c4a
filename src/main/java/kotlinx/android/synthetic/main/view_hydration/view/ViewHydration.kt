/*
 * Gives typed, by-id access to the hydration view's toolbar, tabs, two pagers and indicator, the
 * show-all text, two footers, the amount and log buttons and the spring image. Each getter
 * searches the receiver's subtree at every read and casts the result. A missing id or a class
 * mismatch throws.
 */
package kotlinx.android.synthetic.main.view_hydration.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.fenrolor.cacao.R
import com.google.android.material.tabs.TabLayout
import com.viewpagerindicator.CirclePageIndicator

/** Views of layout view_hydration, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.tabs: TabLayout get() = findViewById(R.id.tabs)
val View.viewPager: ViewPager get() = findViewById(R.id.viewPager)
/**
 * viewPager and card_view_pager are distinct ids, so each reaches its own pager even though both
 * are ViewPager.
 */
val View.card_view_pager: ViewPager get() = findViewById(R.id.card_view_pager)
val View.indicator: CirclePageIndicator get() = findViewById(R.id.indicator)
val View.show_all_data: TextView get() = findViewById(R.id.show_all_data)
val View.footer_no_spring: LinearLayout get() = findViewById(R.id.footer_no_spring)
val View.footer_spring: LinearLayout get() = findViewById(R.id.footer_spring)
val View.three_deciliters: Button get() = findViewById(R.id.three_deciliters)
val View.half_liter: Button get() = findViewById(R.id.half_liter)
/**
 * log_water_no_spring and log_water_spring, like the two footers, are always both searchable.
 * findViewById also finds gone views, so visibility does not choose which one is returned.
 */
val View.log_water_no_spring: Button get() = findViewById(R.id.log_water_no_spring)
val View.log_water_spring: Button get() = findViewById(R.id.log_water_spring)
val View.spring: ImageView get() = findViewById(R.id.spring)
