/*
 * Builds navigation requests for two moves in the pregnancy settings flow: saving a past
 * pregnancy, and advancing with a chosen start date. The companion factories hide two private data
 * classes. Each pairs a fixed action id with a freshly built Bundle, so callers only see
 * NavDirections, and requests with equal arguments compare equal.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import java.io.Serializable
import org.joda.time.LocalDate

class PregnancyNavDirections {
  companion object {
    fun savePastPregnancy(withTabBar: Boolean = true): NavDirections =
        SavePastPregnancy(withTabBar)

    fun toNextWithStartDate(startDate: LocalDate): NavDirections =
        ToNext(startDate)
  }

  private data class SavePastPregnancy(
    val withTabBar: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.save_past_pregnancy

    override fun getArguments(): Bundle {
      val result = Bundle()
      // withTabBar is always written, so the destination sees true unless the caller passed false.
      result.putBoolean("withTabBar", this.withTabBar)
      return result
    }
  }

  private data class ToNext(
    val startDate: LocalDate
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_next

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried before Serializable. The key "startDate" must match the one the
      // receiving argument classes read.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("startDate", this.startDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("startDate", this.startDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
