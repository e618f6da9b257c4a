/*
 * Runs a step-by-step questionnaire inside one inflated layout whose widgets are reused by every
 * question. bindQuestions stores the question list and starting index, and showCurrentQuestion
 * reconfigures the shared widgets for the current question's type: a text field, two number
 * pickers with unit tabs, or a date picker. Next and skip both run saveAnswerAndAdvance, which
 * reads the visible widget, stores one string per question id in weightHeightResultMap, and then
 * either shows the following question or hands the map to the next listener. Back lowers the index
 * and calls the back listener once it drops below zero. bindQuestions must run before any button
 * is pressed, because the question list is lateinit.
 */
package com.fenrolor.content.questionnaire

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.fenrolor.content.R
import com.fenrolor.content.questionnaire.model.HeightModel
import com.fenrolor.content.questionnaire.model.WeightModel
import com.melnykov.fab.FloatingActionButton
import java.lang.reflect.Field
import java.math.BigDecimal
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeightHeightView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

  /**
   * Set only by bindQuestions. Any navigation before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var questionsList: List<ContentQuestion>

  /**
   * Zero-based position of the shown question. Moving forward keeps it at most questionMax - 1.
   * Leaving through goToPreviousQuestion leaves it at -1.
   */
  var questionIndex: Int = 0
  /**
   * Always equals questionsList.size after bindQuestions.
   */
  var questionMax: Int = 0

  private val usDateFormat = SimpleDateFormat(USER_DATE_PATTERN)

  /**
   * Locale.US keeps the digits ASCII whatever the device locale is. Date answers are both written
   * and parsed back with this yyyy-MM-dd format.
   */
  private val isoDateFormat = SimpleDateFormat(ISO_DATE_PATTERN, Locale.US)

  /*
   * The weight and height currently shown by the number pickers.
   */
  private var weightModel: WeightModel = WeightModel.defaultModel()
  private var heightModel: HeightModel = HeightModel.defaultModel()

  /**
   * Maps each question id to a list whose first element is the saved answer. saveAnswerAndAdvance
   * casts existing lists to MutableList and refills them in place. Insertion order follows the
   * first time each question was answered.
   */
  var weightHeightResultMap: LinkedHashMap<String, List<String>> = linkedMapOf()

  private var backListener: (() -> Unit)? = null

  // The name and days questions add this watcher to the text field.
  private val nextWatcher = object : TextWatcher {
    // Enables the next button only while the field holds text. For example, deleting the last
    // character disables it again.
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
      val on = !s.isNullOrEmpty()
      findViewById<FloatingActionButton>(R.id.fabNext).isEnabled = on
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {

    }

  }

  /**
   * Receives the very map instance this view writes into, not a snapshot.
   */
  private var nextListener: ((LinkedHashMap<String, List<String>>) -> Unit)? = null

  private val tabButtons: List<Button>

  init {
    // Inflating into this view first is what lets every later findViewById call find the layout's
    // children.
    View.inflate(context, R.layout.view_onboarding_weight_height, this)
    findViewById<ImageButton>(R.id.backButton).setOnClickListener { this.onBackClicked(it) }
    findViewById<FloatingActionButton>(R.id.fabNext).setOnClickListener { this.onNextClicked(it) }
    findViewById<Button>(R.id.skipButton).setOnClickListener { this.onSkipClicked(it) }
    // Index 0 is the left tab and index 1 the right tab. onTabClicked and selectTab rely on this
    // order.
    tabButtons = listOf<Button>(
        findViewById<Button>(R.id.btnTabLeft),
        findViewById<Button>(R.id.btnTabRight)
    )
    // These default handlers only change the selection. The height and weight branches of
    // showCurrentQuestion replace them with unit-switching handlers.
    tabButtons.forEachIndexed { index, button -> button.setOnClickListener { this.onTabClicked(index, it) } }
  }

  fun setNavigationListeners(
      onBackClickListener: () -> Unit,
      onNextClickListener: (LinkedHashMap<String, List<String>>) -> Unit
  ) {
    backListener = onBackClickListener
    nextListener = onNextClickListener
  }

  /**
   * A non-empty map replaces the current one by reference, so later answers are written into the
   * caller's map. An empty map keeps the answers the view already has. questionIndex must lie
   * inside the list, otherwise showCurrentQuestion throws.
   */
  fun bindQuestions(
      questionsList: List<ContentQuestion>,
      questionIndex: Int,
      weightHeightResultMap: LinkedHashMap<String, List<String>>
  ) {
    this.questionsList = questionsList
    this.questionIndex = questionIndex
    if (weightHeightResultMap.isNotEmpty()) {
      this.weightHeightResultMap = weightHeightResultMap
    }
    questionMax = this.questionsList.size
    showCurrentQuestion()
  }

  /**
   * The watcher is detached first so it never stays attached to the field while a question type
   * that skips the watcher shows the field. When the index falls to -1, nothing is shown and only
   * the back listener runs.
   */
  fun goToPreviousQuestion() {
    clearEditTextFocusListener()
    questionIndex -= 1
    if (questionIndex >= 0) {
      showCurrentQuestion()
    } else {
      backListener?.invoke()
    }
  }

  private fun selectTab(index: Int) {
    tabButtons.forEach { it.setSelected(false) }
    tabButtons[index].setSelected(true)
  }

  private fun clearEditTextFocusListener() {
    // Removing a watcher that was never added does nothing, so this can run before every question
    // change.
    findViewById<EditText>(R.id.editTextInput).onFocusChangeListener = null
    findViewById<EditText>(R.id.editTextInput).removeTextChangedListener(nextWatcher)
  }

  /**
   * Selects the tab at [index] and deselects the others.
   */
  private fun onTabClicked(
      index: Int,
      view: View
  ) {
    selectTab(index)
  }

  private fun onBackClicked(view: View) {
    goToPreviousQuestion()
  }

  /**
   * Next and skip share one path, so skipping still saves whatever value the current widget holds.
   */
  private fun onNextClicked(view: View) {
    saveAnswerAndAdvance()
  }

  private fun onSkipClicked(view: View) {
    saveAnswerAndAdvance()
  }

  /**
   * Regardless of the type of question, when the next or skip button is clicked,
   * we grab the value pointed at by the UI and save it in to the
   * mapping of question IDs to answers. If there is another question, it is
   * shown. Otherwise, the next listener is handed the collected answers.
   */
  private fun saveAnswerAndAdvance() {
    clearEditTextFocusListener()
    // The question is read before the index moves, so the answer is stored under the question that
    // was on screen.
    val questionId = questionsList[questionIndex].id
    val questionType = questionsList[questionIndex].type
    val valueToSave: String = when (questionType) {
      "height_selection" -> {
        // The pickers' current values are pushed into the model first, and the saved string comes
        // from the model as centimetres without a unit.
        heightModel.setValue(findViewById<NumberPicker>(R.id.number_picker_left).value,
            findViewById<NumberPicker>(R.id.number_picker_center).value)
        heightModel.toStringWithoutUnitInCm()
      }
      "weight_selection" -> {
        weightModel.setValue(findViewById<NumberPicker>(R.id.number_picker_left).value,
            findViewById<NumberPicker>(R.id.number_picker_center).value)
        weightModel.toStringWithoutUnitInKg()
      }
      "birth_selection",
      "period_selection" -> {
        val calendar = Calendar.getInstance()
        val datePicker = findViewById<DatePicker>(R.id.datePickerBirthDayDate)
        // DatePicker months are zero-based like Calendar.MONTH, so they pass straight through. The
        // time of day from getInstance is dropped by the date-only ISO pattern.
        calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
        isoDateFormat.format(Date(calendar.timeInMillis))
      }
      else -> findViewById<EditText>(R.id.editTextInput).text.toString()
    }
    // An existing answer list is cleared and refilled, so each question keeps exactly one saved
    // value.
    if(weightHeightResultMap.containsKey(questionId)) {
      with(weightHeightResultMap[questionId] as MutableList<String>) {
        clear()
        add(valueToSave)
      }
    } else {
      weightHeightResultMap[questionId] = mutableListOf(valueToSave)
    }
    // With three questions and index 2, the index becomes 3, which is not below questionMax. It is
    // then set back to 2 and the collected answers go to the next listener, so the index still
    // points at a real question.
    questionIndex += 1
    if (questionMax > questionIndex) {
      showCurrentQuestion()
    } else {
      questionIndex -= 1
      nextListener?.invoke(weightHeightResultMap)
    }
  }

  private fun showCurrentQuestion() {
    val questionId = questionsList[questionIndex].id
    // The !! throws if a question's skippable flag is null.
    findViewById<Button>(R.id.skipButton).visibility =
        if (questionsList[questionIndex].skippable!!) View.VISIBLE else View.GONE
    findViewById<TextView>(R.id.textViewTitle).text = questionsList[questionIndex].title
    val seekBar: SeekBar = findViewById<SeekBar>(R.id.seekBar)
    // Progress is one-based against the question count. For example, the first of four questions
    // shows 1 of 4.
    seekBar.max = questionsList.size
    seekBar.progress = questionIndex + 1
    val questionText: String =
        (context.getString(R.string.onboarding_basics_header, questionIndex + 1, questionsList.size))
    findViewById<TextView>(R.id.textViewHeader).text = questionText

    // The text field is prefilled from the saved answer for every question type, even when the
    // branch below hides the field.
    if (weightHeightResultMap[questionId]?.isNotEmpty() == true) {
      findViewById<EditText>(R.id.editTextInput).setText(weightHeightResultMap[questionId]!![0])
    } else {
      findViewById<EditText>(R.id.editTextInput).text?.clear()
    }

    when {
      // The next button starts enabled only when the prefilled text is non-empty. The watcher is
      // removed before it is added so it is attached exactly once.
      questionsList[questionIndex].type == "name_selection" -> {
        val editText = findViewById<EditText>(R.id.editTextInput)
        val showQuestionAutomatically = findViewById<FloatingActionButton>(R.id.fabNext)
        showQuestionAutomatically.isEnabled =
            editText.text.toString().isNotEmpty()
        findViewById<LinearLayout>(R.id.tabLayout).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.relativeLayoutNumberPicker).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linearLayoutTextInput).visibility = View.VISIBLE
        findViewById<DatePicker>(R.id.datePickerBirthDayDate).visibility = View.GONE
        findViewById<TextView>(R.id.textViewDays).visibility = View.GONE
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setHint(R.string.questionnaire_name_hint)
        editText.removeTextChangedListener(nextWatcher)
        editText.addTextChangedListener(nextWatcher)
      }
      questionsList[questionIndex].type == "days_selection" -> {
        val editText = findViewById<EditText>(R.id.editTextInput)
        val showQuestionAutomatically = findViewById<FloatingActionButton>(R.id.fabNext)
        showQuestionAutomatically.isEnabled =
            editText.text.toString().isNotEmpty()
        findViewById<LinearLayout>(R.id.tabLayout).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.relativeLayoutNumberPicker).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linearLayoutTextInput).visibility = View.VISIBLE
        findViewById<DatePicker>(R.id.datePickerBirthDayDate).visibility = View.GONE
        findViewById<TextView>(R.id.textViewDays).visibility = View.VISIBLE

        // Number-only input. The plain "0" hint keeps the empty field's look consistent with the
        // days label shown beside it.
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.hint = "0"
        editText.removeTextChangedListener(nextWatcher)
        editText.addTextChangedListener(nextWatcher)
      }
      // The pickers are always usable here, so next is enabled without any input.
      questionsList[questionIndex].type == "height_selection" -> {
        findViewById<FloatingActionButton>(R.id.fabNext).isEnabled = true
        findViewById<LinearLayout>(R.id.tabLayout).visibility = View.VISIBLE
        val btnTabLeft = findViewById<Button>(R.id.btnTabLeft)
        val btnTabRight = findViewById<Button>(R.id.btnTabRight)
        btnTabLeft.text = HeightModel.HeightMeasure.`in`.toString()
        btnTabRight.text = "m"
        btnTabLeft.isSelected = false
        btnTabRight.isSelected = true
        findViewById<RelativeLayout>(R.id.relativeLayoutNumberPicker).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearLayoutTextInput).visibility = View.GONE
        findViewById<DatePicker>(R.id.datePickerBirthDayDate).visibility = View.GONE
        // A saved answer is always read back as centimetres and selects the right tab. BigDecimal
        // throws NumberFormatException if the stored text is not numeric. Without an answer,
        // heightModel keeps whatever value it last held.
        if (weightHeightResultMap[questionId]?.isNotEmpty() == true) {
          val valueState: String = weightHeightResultMap[questionId]!![0]
          heightModel = HeightModel(
              BigDecimal(valueState),
              HeightModel.HeightMeasure.cm
          )
          btnTabLeft.isSelected = false
          btnTabRight.isSelected = true

        }
        setupHeightWholePicker(heightModel, findViewById<NumberPicker>(R.id.number_picker_left))
        setupHeightDecimalPicker(heightModel, findViewById<NumberPicker>(R.id.number_picker_center))
        // Replaces the plain tab handlers from init, so switching tabs converts the pickers
        // between units.
        btnTabLeft.setOnClickListener {
          onHeightInSelected(it)
        }
        btnTabRight.setOnClickListener {
          onHeightCmSelected(it)
        }
      }
      questionsList[questionIndex].type == "weight_selection" -> {
        findViewById<FloatingActionButton>(R.id.fabNext).isEnabled = true
        findViewById<LinearLayout>(R.id.tabLayout).visibility = View.VISIBLE
        val btnTabLeft = findViewById<Button>(R.id.btnTabLeft)
        val btnTabRight = findViewById<Button>(R.id.btnTabRight)
        btnTabLeft.text = WeightModel.WeightMeasure.lbs.toString()
        btnTabRight.text = WeightModel.WeightMeasure.kg.toString()
        // The lbs tab is selected by default. A saved answer switches the selection to kg below,
        // because answers are stored in kilograms.
        btnTabLeft.isSelected = true
        btnTabRight.isSelected = false
        findViewById<RelativeLayout>(R.id.relativeLayoutNumberPicker).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearLayoutTextInput).visibility = View.GONE
        findViewById<DatePicker>(R.id.datePickerBirthDayDate).visibility = View.GONE
        if (weightHeightResultMap[questionId]?.isNotEmpty() == true) {
          val valueState: String = weightHeightResultMap[questionId]!![0]
          // The saved kilogram string rebuilds the model, so the pickers open on the previous
          // answer.
          weightModel = WeightModel(
              BigDecimal(valueState),
              WeightModel.WeightMeasure.kg
          )
          btnTabLeft.isSelected = false
          btnTabRight.isSelected = true
        }
        setupWeightWholePicker(weightModel, findViewById<NumberPicker>(R.id.number_picker_left))
        val picker_center = findViewById<NumberPicker>(R.id.number_picker_center)
        // The centre picker shows one decimal digit, 0 to 9, labelled through formatWeightDecimal.
        picker_center.minValue = 0
        picker_center.maxValue = 9
        picker_center.setFormatter { value -> formatWeightDecimal(value) }
        clearPickerInputFilters(picker_center)
        btnTabLeft.setOnClickListener {
          onWeightLbsSelected(it)
        }
        btnTabRight.setOnClickListener {
          onWeightKgSelected(it)
        }
      }
      questionsList[questionIndex].type == "birth_selection" ||
          questionsList[questionIndex].type == "period_selection" -> {
        findViewById<LinearLayout>(R.id.tabLayout).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.relativeLayoutNumberPicker).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linearLayoutTextInput).visibility = View.GONE
        val datePickerBirthYear: DatePicker =
            findViewById<DatePicker>(R.id.datePickerBirthDayDate)
        datePickerBirthYear.visibility = View.VISIBLE
        val now = Calendar.getInstance()
        // maxDate is taken from the current moment before the calendar is moved back, so no future
        // date can be picked.
        datePickerBirthYear.maxDate = now.timeInMillis

        // The picker opens on the saved answer, else 18 years before today. maxDate above rules
        // out any future date.
        now.add(Calendar.YEAR, -18)
        weightHeightResultMap[questionId]?.firstOrNull()
            ?.let { isoDateFormat.parse(it, ParsePosition(0)) }
            ?.let { now.time = it }
        // Opens on the parsed saved date when there is one. An unparsable answer makes parse
        // return null, so the 18-year default stays.
        datePickerBirthYear.updateDate(
            now[Calendar.YEAR],
            now[Calendar.MONTH],
            now[Calendar.DAY_OF_MONTH]
        )
        findViewById<TextView>(R.id.textViewDays).visibility = View.GONE
        findViewById<FloatingActionButton>(R.id.fabNext).isEnabled = true
        usDateFormat.isLenient = false
      }
      else -> {
        // Any other type gets a plain text field with no watcher. Next is enabled only if the
        // prefilled text is non-empty and does not react to typing.
        val editText = findViewById<EditText>(R.id.editTextInput)
        val showQuestionAutomatically = findViewById<FloatingActionButton>(R.id.fabNext)
        showQuestionAutomatically.isEnabled =
            editText.text.toString().isNotEmpty()
        findViewById<LinearLayout>(R.id.tabLayout).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.relativeLayoutNumberPicker).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linearLayoutTextInput).visibility = View.VISIBLE
        findViewById<DatePicker>(R.id.datePickerBirthDayDate).visibility = View.GONE
        findViewById<TextView>(R.id.textViewDays).visibility = View.GONE
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.hint = ""
      }
    }
  }

  private fun onHeightInSelected(view: View) {

    val btnTabLeft = findViewById<Button>(R.id.btnTabLeft)
    val btnTabRight = findViewById<Button>(R.id.btnTabRight)
    btnTabLeft.isSelected = true
    btnTabRight.isSelected = false
    // After the unit changes, both pickers are rebuilt from the model so their ranges and labels
    // match inches.
    heightModel.setHeightUnit(HeightModel.HeightMeasure.`in`.ordinal)
    setupHeightWholePicker(heightModel, findViewById(R.id.number_picker_left))
    setupHeightDecimalPicker(heightModel, findViewById(R.id.number_picker_center))
  }

  private fun onHeightCmSelected(view: View) {
    val btnTabLeft = findViewById<Button>(R.id.btnTabLeft)
    val btnTabRight = findViewById<Button>(R.id.btnTabRight)
    btnTabLeft.isSelected = false
    btnTabRight.isSelected = true
    // This mirrors onHeightInSelected for centimetres and rebuilds both pickers from the model.
    heightModel.setHeightUnit(HeightModel.HeightMeasure.cm.ordinal)
    setupHeightWholePicker(heightModel, findViewById(R.id.number_picker_left))
    setupHeightDecimalPicker(heightModel, findViewById(R.id.number_picker_center))
  }

  private fun setupHeightDecimalPicker(
      model: HeightModel,
      decimalNumberPicker: NumberPicker
  ) {
    // Inches use 0 to 11 under the feet picker. Centimetres use 0 to 99 as the part after the
    // metre figure. Any other measure throws.
    when (model.heightMeasure) {
      HeightModel.HeightMeasure.`in` -> {
        decimalNumberPicker.minValue = 0
        decimalNumberPicker.maxValue = 11
        decimalNumberPicker.setFormatter { value -> formatHeightInches(value) }
      }
      HeightModel.HeightMeasure.cm -> {
        decimalNumberPicker.minValue = 0
        decimalNumberPicker.maxValue = 99
        decimalNumberPicker.setFormatter { value -> formatDecimalPart(value) }
      }
      else -> throw IllegalArgumentException(
          model.heightMeasure.toString() + " is not supported"
      )
    }
    clearPickerInputFilters(decimalNumberPicker)
    // The value is assigned after the new range is set, because NumberPicker clamps the value into
    // the range that is current at the time.
    decimalNumberPicker.value = model.digitAfterDecimalPoint
  }

  private fun formatDecimalPart(value: Int): String {
    // Zero-pads to two digits. For example, 5 shows as ".05" and 42 as ".42".
    return if (value < 10) ".0$value" else ".$value"
  }

  private fun formatHeightInches(value: Int): String {
    // For example, 7 is shown as ''7.
    return "''$value"
  }

  private fun setupHeightWholePicker(
      model: HeightModel,
      wholeNumberPicker: NumberPicker
  ) {
    // Feet run from 1 to 8 and are shown through formatFeet. Metres run from 1 to 2 as plain
    // numbers, and setFormatter(null) drops any earlier formatter.
    when (model.heightMeasure) {
      HeightModel.HeightMeasure.`in` -> {
        wholeNumberPicker.minValue = 1
        wholeNumberPicker.maxValue = 8
        wholeNumberPicker.setFormatter { value -> formatFeet(value) }
      }
      HeightModel.HeightMeasure.cm -> {
        wholeNumberPicker.minValue = 1
        wholeNumberPicker.maxValue = 2
        wholeNumberPicker.setFormatter(null)
      }
      else -> throw IllegalArgumentException(
          model.heightMeasure.toString() + " is not supported"
      )
    }
    clearPickerInputFilters(wholeNumberPicker)
    wholeNumberPicker.value = model.wholeNumber
  }

  private fun formatFeet(value: Int): String {
    return "'$value"
  }

  private fun onWeightLbsSelected(view: View) {
    findViewById<Button>(R.id.btnTabLeft).isSelected = true
    findViewById<Button>(R.id.btnTabRight).isSelected = false
    // Only the whole-number picker is rebuilt. The centre picker keeps its 0 to 9 range and just
    // takes the model's decimal digit.
    weightModel.setWeightMeasure(WeightModel.WeightMeasure.lbs.ordinal)
    setupWeightWholePicker(weightModel, findViewById(R.id.number_picker_left))
    val picker_center = findViewById<NumberPicker>(R.id.number_picker_center)
    picker_center.value = weightModel.digitAfterDecimalPoint
  }

  private fun onWeightKgSelected(view: View) {
    findViewById<Button>(R.id.btnTabLeft).isSelected = false
    findViewById<Button>(R.id.btnTabRight).isSelected = true
    weightModel.setWeightMeasure(WeightModel.WeightMeasure.kg.ordinal)
    setupWeightWholePicker(weightModel, findViewById(R.id.number_picker_left))
    val picker_center = findViewById<NumberPicker>(R.id.number_picker_center)
    picker_center.value = weightModel.digitAfterDecimalPoint
  }

  private fun setupWeightWholePicker(
      model: WeightModel,
      wholeNumberPicker: NumberPicker
  ) {
    // kg allows 10 to 500 and lbs allows 22 to 1100. The value is assigned after the range, as in
    // the height pickers.
    when (model.weightMeasure) {
      WeightModel.WeightMeasure.kg -> {
        wholeNumberPicker.minValue = 10
        wholeNumberPicker.maxValue = 500
      }
      WeightModel.WeightMeasure.lbs -> {
        wholeNumberPicker.minValue = 22
        wholeNumberPicker.maxValue = 1100
      }
      else -> throw IllegalArgumentException(
          model.weightMeasure.toString() + " is not supported"
      )
    }
    wholeNumberPicker.value = model.wholeNumber
  }

  private fun formatWeightDecimal(value: Int): String {
    // For example, 0 shows as "0" and 3 as ".3".
    return if (value == 0) value.toString() else ".$value"
  }

  /**
   * Removes the input filters of the picker's inner text field.
   */
  private fun clearPickerInputFilters(numberPicker: NumberPicker) {
    try {
      // Reads NumberPicker's private mInputText field through reflection and sets an empty filter
      // array on it, so the inner text field stops filtering what it shows or accepts. If the
      // field is missing or inaccessible, the exception is swallowed and the picker keeps its
      // filters.
      val selectorWheelPaintField: Field = NumberPicker::class.java.getDeclaredField("mInputText")
      selectorWheelPaintField.setAccessible(true)
      val editText: EditText = selectorWheelPaintField.get(numberPicker) as EditText
      editText.filters = arrayOf<InputFilter>()
    } catch (ignored: NoSuchFieldException) {
    } catch (ignored: IllegalAccessException) {
    }
  }

  companion object {

    /**
     * USER_DATE_PATTERN is used only by usDateFormat. ISO_DATE_PATTERN is the format of every
     * stored date answer.
     */
    private const val USER_DATE_PATTERN = "MM/dd/yyyy"
    private const val ISO_DATE_PATTERN = "yyyy-MM-dd"
  }

}
