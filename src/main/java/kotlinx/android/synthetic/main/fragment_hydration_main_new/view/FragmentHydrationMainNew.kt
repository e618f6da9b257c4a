/*
 * Gives any View typed access, by id, to the widgets of the main hydration screen: the toolbar,
 * the day, week and month switches, two pagers, the intake report texts, the footer and the action
 * buttons. Each getter runs findViewById on its receiver at every read and keeps nothing. It
 * returns the first view with that id in the receiver's subtree, cast to the declared type. A read
 * throws if the id is absent or the view there is of another class.
 */
package kotlinx.android.synthetic.main.fragment_hydration_main_new.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.fenrolor.cacao.R

/** Views of layout fragment_hydration_main_new, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * btnDay, btnWeek and btnMonth are typed only as View, so any widget class at these ids passes the
 * cast.
 */
val View.btnDay: View get() = findViewById(R.id.btnDay)
val View.btnWeek: View get() = findViewById(R.id.btnWeek)
val View.btnMonth: View get() = findViewById(R.id.btnMonth)
val View.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val View.viewPagerAchievements: ViewPager get() = findViewById(R.id.viewPagerAchievements)
/**
 * intake_report_no_data_container is cast to TextView, not to a layout, so the view at that id
 * must be a TextView or a subclass.
 */
val View.intake_report_container: LinearLayout get() = findViewById(R.id.intake_report_container)
val View.intake_report_no_data_container: TextView get() = findViewById(R.id.intake_report_no_data_container)
val View.intakeReportWeeklyAverage: TextView get() = findViewById(R.id.intakeReportWeeklyAverage)
val View.intakeReportMonthlyAverage: TextView get() = findViewById(R.id.intakeReportMonthlyAverage)
val View.intakeReportFavoriteTimeToDrink: TextView get() = findViewById(R.id.intakeReportFavoriteTimeToDrink)
val View.intakeReportDrinkFrequency: TextView get() = findViewById(R.id.intakeReportDrinkFrequency)
val View.footer_no_spring: LinearLayout get() = findViewById(R.id.footer_no_spring)
val View.spring: ImageView get() = findViewById(R.id.spring)
/**
 * btnAddDrink and btnSetReminder are separate lookups. Reading both costs two tree searches each
 * time.
 */
val View.btnAddDrink: Button get() = findViewById(R.id.btnAddDrink)
val View.btnSetReminder: Button get() = findViewById(R.id.btnSetReminder)
