package kotlinx.android.synthetic.main.fragment_programs.view

import android.view.View
import com.fenrolor.cacao.R
import com.fenrolor.cacao.content.home.ProgramsViewPager
import com.google.android.material.tabs.TabLayout

/** Views of layout fragment_programs, looked up by id as the synthetic properties were. */
val View.tab_menu: TabLayout get() = findViewById(R.id.tab_menu)
val View.viewPagerPrograms: ProgramsViewPager get() = findViewById(R.id.viewPagerPrograms)
