/*
 * Offers one navigation request back to home, along R.id.return_to_home, carrying a withTabBar
 * flag that defaults to true. The private constructor leaves the companion's returnToHome as the
 * only entry point.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R

class ReturnToHomeFragmentDirections private constructor() {
  companion object {
    fun returnToHome(withTabBar: Boolean = true): NavDirections =
        ReturnToHome(withTabBar)
  }

  private data class ReturnToHome(
    val withTabBar: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.return_to_home

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("withTabBar", this.withTabBar)
      return result
    }
  }
}
