/*
 * Runs the screen for editing a tailored hydration goal. Five feeds from
 * TailoredGoalInformationProvider become InformationCommands, and the reduce function folds them
 * into State. One UI feedback draws the Data of a ShowingData state onto two InformationCardViews.
 * The next button sends CalculateGoal, and a second UI feedback then calls saveTailoredGoal and
 * pushes a Forward(success) key into navigationSubject. navigationKey merges that subject with the
 * toolbar and card clicks into one navigation stream.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.information

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.rxfeedback.Navigable
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import com.fenrolor.data.model.enums.ActivityLevel
import com.jakewharton.rxbinding.view.RxView
import kotlin.reflect.KFunction
import org.joda.time.DateTime
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import com.jakewharton.rxbinding.support.v7.widget.RxToolbar

class InformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RxFeedbackView<State, InformationCommand>(context, attrs, defStyleAttr), Navigable {

  /**
   * These are the keys carried by NavigationKey.Forward. The accessor functions return the same
   * strings this view emits, so callers can compare against them.
   */
  companion object {
    private val PERSONAL_INFO_KEY = "PERSONAL_INFO"
    private val ACTIVITY_LEVEL_KEY = "ACTIVITY_LEVEL"
    private val SUCCESS_KEY = "SUCCESS"

    fun personalInfo(): String {
      return PERSONAL_INFO_KEY
    }

    fun success(): String {
      return SUCCESS_KEY
    }

    fun activityLevel(): String {
      return ACTIVITY_LEVEL_KEY
    }
  }

  /**
   * Carries navigation that no direct click triggers. navigationKey merges it in, so the success
   * step travels the same stream as toolbar and card clicks.
   */
  private val navigationSubject: PublishSubject<NavigationKey> = PublishSubject.create()
  /**
   * Each view creates its own provider from its context. The feeds in extraFeedbacks and the save
   * in uiFeedbacks both use this one instance.
   */
  private val model: TailoredGoalInformationProvider = TailoredGoalInformationProvider(context)

  /**
   * The layout must be inflated before any findViewById call in render, navigationKey or events,
   * because those calls would otherwise find no views. The analytics event is recorded once for
   * each construction.
   */
  init {
    inflate(context, R.layout.view_tailored_goal_information, this)
    AnalyticsTracker.getInstance(context).trackEvent("tailor_goal_edit")
  }

  private fun render(data: Data) {
    // The button is only ever set to VISIBLE here, so once shown it stays visible even if
    // isFirstTime later becomes false.
    if (data.isFirstTime) {
      findViewById<Button>(R.id.next).visibility = VISIBLE
    }
    val personalInfo = findViewById<InformationCardView>(R.id.personal_info)
    // With a null config the card keeps its earlier text, but the fill, icon and label colour
    // below still switch to the unchecked look.
    data.userConfig?.let {
      personalInfo.setValue(summaryText(it, data.isPregnant, data.isBreastfeeding))
    }
    val filled = data.userConfig != null
    personalInfo.setInnerCircleFill(filled)
    personalInfo.setIcon(if (filled) R.drawable.ic_personal_info_checked else R.drawable.ic_personal_info_unchecked)
    personalInfo.setLabelColor(if (filled) R.color.azure_radiance else R.color.pale_sky)

    val activityLevel = findViewById<InformationCardView>(R.id.activity_level)
    activityLevel.setValue(activityLevelText(data.activityLevel))
    // This card is always drawn filled, because defaultState already supplies MEDIUM, so a level
    // is always present.
    activityLevel.setInnerCircleFill(true)
    activityLevel.setIcon(R.drawable.ic_level_unchecked)
    activityLevel.setLabelColor(R.color.azure_radiance)
  }

  private fun activityLevelText(level: ActivityLevel): String {
    return when (level) {
      ActivityLevel.LOW -> {
        context.getString(R.string.hydration_activity_level_low)
      }
      ActivityLevel.MEDIUM -> {
        context.getString(R.string.hydration_activity_level_medium)
      }
      ActivityLevel.HIGH -> {
        context.getString(R.string.hydration_activity_level_high)
      }
    }
  }

  /**
   * The result has two lines: "height, weight, date" and then "pregnancy status, breastfeeding
   * status". The date uses Joda's "dd MMM yyyy" pattern; for 5 March 1990 this gives "05 Mar
   * 1990", with the month name depending on locale.
   */
  private fun summaryText(config: UserConfig, isPregnant: Boolean, isBreastfeeding: Boolean): String {
    val weight = WeightModel(config.weight, config.weightMeasure).toString()
    val height = HeightModel(config.height, config.heightMeasure).toString()
    val dateOfBirth = DateTime(config.dateOfBirth).toString("dd MMM yyyy")
    val pregnancyStatus = if (isPregnant) {
      context.getString(R.string.hydration_is_pregnant)
    } else {
      context.getString(R.string.hydration_not_pregnant)
    }
    val breastfeedingStatus = if (isBreastfeeding) {
      context.getString(R.string.hydration_breastfeeding)
    } else {
      context.getString(R.string.hydration_not_breastfeeding)
    }

    return "$height, $weight, $dateOfBirth\n$pregnancyStatus, $breastfeedingStatus"
  }

  /**
   * Toolbar navigation clicks map to Back, card clicks map to Forward with their key, and the
   * subject supplies the success key.
   */
  override fun navigationKey(): Observable<NavigationKey> {
    return Observable.merge(
        RxToolbar.navigationClicks(findViewById<Toolbar>(R.id.toolbar)).map { NavigationKey.Back() },
        RxView.clicks(findViewById<View>(R.id.personal_info))
            .map { NavigationKey.Forward(PERSONAL_INFO_KEY) },
        RxView.clicks(findViewById<View>(R.id.activity_level))
            .map { NavigationKey.Forward(ACTIVITY_LEVEL_KEY) },
        navigationSubject
    )
  }

  override fun defaultState(): State {
    // The screen starts with no user config and a MEDIUM level, so the personal info card shows as
    // unchecked until the config feed emits.
    return State.ShowingData(Data(null, false, false, ActivityLevel.MEDIUM, false))
  }

  override fun reducer(): (state: State, command: InformationCommand) -> State = ::reduce

  /**
   * Each click is sent to analytics before it is turned into CalculateGoal.
   */
  override fun events(): Driver<DriverTraits, InformationCommand> {
    return RxView.clicks(findViewById<Button>(R.id.next))
        .doOnEach {
          AnalyticsTracker.getInstance(context)
              .trackEvent("tailor_goal_edit_done")
        }
        .map<InformationCommand> { InformationCommand.CalculateGoal }
        .driveLoggingErrors()
  }

  /**
   * All five feeds ignore the state stream. They only turn provider emissions into Change
   * commands, so the reducer sees outside data changes whatever the current state is.
   */
  override fun extraFeedbacks(): Array<((Driver<DriverTraits, State>) -> Driver<DriverTraits, InformationCommand>)> {
    return arrayOf(
        { _ ->
          model.observeGoalEmpty()
              .map<InformationCommand> { InformationCommand.ChangeFirstTime(it) }
              .driveLoggingErrors()
        },
        { _ ->
          model.observeUserConfig()
              .map<InformationCommand> { InformationCommand.ChangeUserConfig(it) }
              .driveLoggingErrors()
        },
        { _ ->
          model.observePregnancy()
              .map<InformationCommand> { InformationCommand.ChangePregnancyStatus(it) }
              .driveLoggingErrors()
        },
        { _ ->
          model.observeBreastfeeding()
              .map<InformationCommand> { InformationCommand.ChangeBreastfeedingStatus(it) }
              .driveLoggingErrors()
        },
        { _ ->
          model.observeActivityLevel()
              .map<InformationCommand> { InformationCommand.ChangeActivityLevel(it) }
              .driveLoggingErrors()
        }
    )
  }

  /**
   * distinctUntilChanged compares Data values, so render runs only when Data's equality reports a
   * change.
   */
  override fun uiFeedbacks(): Array<((Driver<DriverTraits, State>) -> Subscription)> {
    return arrayOf(
        { stateObservable ->
          stateObservable
              .asObservable()
              .filter { it is State.ShowingData }
              .map { it.data }
              .distinctUntilChanged()
              .driveLoggingErrors()
              .subscribeWithHandler {
                render(it)
              }
        },
        { stateObservable ->
          // Saves the goal while it is being calculated, then opens the success screen.
          stateObservable
              .asObservable()
              .filter { it is State.CalculatingGoal }
              .doOnEach { model.saveTailoredGoal() }
              .distinctUntilChanged()
              .driveLoggingErrors()
              .subscribeWithHandler {
                // saveTailoredGoal is called in doOnEach before this point. It runs for every
                // CalculatingGoal state, including repeats that distinctUntilChanged then drops.
                // Because State classes do not override equals, that check compares references.
                navigationSubject.onNext(NavigationKey.Forward(success()))
              }
        }
    )
  }
}
