/*
 * Picks a fixed row of mood, symptom, sex and discharge enum values for a cycle phase and a
 * zero-based day of that phase, then turns the row into one localized, comma-separated line of
 * text. The private lookup chooses a table by phase, and for the luteal phase also by the fertile
 * flag. It then indexes that table by day and clamps late days to the last row. The internal
 * resolver skips the lookup when entries are already logged, maps each value to its string
 * resource and joins the results, and no state is kept between calls.
 */
package com.fenrolor.cacao.diary.home

import android.content.res.Resources
import com.fenrolor.noteemoticons.model.Discharge
import com.fenrolor.noteemoticons.model.Mood
import com.fenrolor.noteemoticons.model.Sex
import com.fenrolor.noteemoticons.model.Symptom

/**
 * Returns null when dayOfPhase is null and otherwise exactly one row. Rows mix four enum types,
 * hence the Enum<*> element type. dayOfPhase is used directly as a list index, so it must be
 * zero-based and non-negative.
 */
private fun symptomsForCyclePhase(
  cyclePhase: CommonSymptomsType,
  fertile: Boolean,
  dayOfPhase: Int?,
): List<Enum<*>>? {
  // The when is an expression, so it must cover every CommonSymptomsType entry, and a new entry
  // needs its own table here before the code compiles. Each row of a table stands for one day of
  // the phase, in order, and the order of values inside a row is the order they appear in the
  // final text.
  val data: List<List<Enum<*>>> = when (cyclePhase) {
    // Nine rows: days 0 to 8 each get their own row, and day 9 or later reuses the last row.
    CommonSymptomsType.PERIOD -> listOf(
      listOf(Mood.DEPRESSED, Mood.MOODY, Symptom.DIARRHEA, Symptom.CRAVINGS, Symptom.BLOATING),
      listOf(Mood.SAD, Symptom.CRYING_SPELLS, Symptom.BACKACHE, Symptom.CRAMPS, Symptom.HYPERSOMNIA, Symptom.FATIGUE),
      listOf(Mood.LETHARGIC, Mood.CALM, Mood.SAD, Symptom.CRYING_SPELLS, Symptom.CRAMPS, Symptom.LIGHT_SENSITIVITY),
      listOf(Mood.CALM, Mood.HAPPY, Mood.SAD, Symptom.CRAVINGS, Symptom.FATIGUE, Symptom.BACKACHE),
      listOf(Mood.SAD, Mood.HAPPY, Mood.CALM, Symptom.TROUBLE_CONCENTRATING, Symptom.CRAVINGS, Symptom.CRAMPS),
      listOf(Mood.CALM, Mood.LETHARGIC, Mood.OBSESSIVE, Symptom.CRAMPS, Symptom.HOT_FLASHES, Symptom.HYPERSOMNIA),
      listOf(Mood.SAD, Mood.CONFUSED, Mood.APATHETIC, Symptom.INSOMNIA, Symptom.CRYING_SPELLS, Symptom.LACK_OF_ENERGY),
      listOf(Mood.HAPPY, Mood.ENERGETIC, Mood.MOODY, Symptom.LACK_OF_APPETITE, Symptom.HOT_FLASHES, Symptom.BACKACHE),
      listOf(Mood.CALM, Mood.HAPPY, Mood.ANXIOUS, Symptom.DIARRHEA, Symptom.LIGHT_SENSITIVITY)
    )

    // Nine rows, clamped from day 9 on. The same rows appear again, with small changes, at the
    // start of the non-fertile luteal table below.
    CommonSymptomsType.FOLLICULAR -> listOf(
      listOf(Mood.HAPPY, Mood.ENERGETIC, Mood.MOODY, Symptom.HEADACHE, Symptom.LACK_OF_APPETITE, Symptom.INSOMNIA),
      listOf(Mood.CALM, Mood.CONFIDENT, Mood.ANXIOUS, Symptom.INSOMNIA, Symptom.DIZZINESS, Symptom.TROUBLE_CONCENTRATING),
      listOf(Mood.HAPPY, Mood.FRISKY, Mood.ENERGETIC, Symptom.LACK_OF_APPETITE, Symptom.LIGHT_SENSITIVITY, Symptom.NAUSEA),
      listOf(Sex.LOW_LIBIDO, Mood.HAPPY, Mood.ENERGETIC, Symptom.CONSTIPATION, Symptom.HEADACHE, Symptom.INSOMNIA),
      listOf(Mood.CALM, Sex.FEELING_SEXY, Mood.HAPPY, Mood.ENERGETIC, Symptom.HOT_FLASHES, Symptom.BACKACHE),
      listOf(Mood.OBSESSIVE, Mood.ENERGETIC, Mood.CONFIDENT, Mood.FRISKY, Symptom.TROUBLE_CONCENTRATING, Symptom.NAUSEA),
      listOf(Mood.CALM, Mood.FRISKY, Mood.HAPPY, Symptom.LACK_OF_APPETITE, Symptom.CRAVINGS, Symptom.CONSTIPATION),
      listOf(Discharge.CREAMY, Sex.FEELING_SEXY, Mood.FRISKY, Mood.ENERGETIC, Symptom.HOT_FLASHES, Symptom.BACKACHE),
      listOf(Mood.FRISKY, Mood.CONFIDENT, Mood.HAPPY, Symptom.HEADACHE, Symptom.LACK_OF_APPETITE, Symptom.INSOMNIA)
    )

    // Five rows. For example, dayOfPhase 7 gives 7 > 4, so row 4, the one starting with EGG_WHITE,
    // is returned.
    CommonSymptomsType.PRE_OVULATION -> listOf(
      listOf(Discharge.CREAMY, Mood.CONFIDENT, Mood.ENERGETIC, Symptom.HEADACHE, Symptom.CONSTIPATION, Symptom.CRAVINGS),
      listOf(Mood.HAPPY, Mood.FRISKY, Mood.CONFIDENT, Symptom.CONSTIPATION, Symptom.TROUBLE_CONCENTRATING, Symptom.BLOATING),
      listOf(Discharge.WATERY, Mood.HAPPY, Mood.ENERGETIC, Symptom.ACNE, Symptom.LACK_OF_APPETITE, Symptom.CONSTIPATION),
      listOf(Mood.HAPPY, Mood.CONFIDENT, Mood.FRISKY, Symptom.HOT_FLASHES, Symptom.INSOMNIA, Symptom.HEADACHE),
      listOf(Discharge.EGG_WHITE, Sex.FEELING_SEXY, Mood.CONFIDENT, Symptom.BLOATING, Symptom.CONSTIPATION, Symptom.NAUSEA)
    )

    // A single row, so every non-negative day of this phase yields the same list.
    CommonSymptomsType.OVULATION -> listOf(
      listOf(Discharge.EGG_WHITE, Sex.HIGH_SEX_DRIVE, Mood.CONFIDENT, Symptom.CRAMPS, Symptom.BLOATING, Symptom.HEADACHE)
    )

    // Also a single row, returned for every non-negative day.
    CommonSymptomsType.POST_OVULATION -> listOf(
      listOf(Mood.HAPPY, Mood.ENERGETIC, Mood.CALM, Sex.FEELING_SEXY, Symptom.CONSTIPATION, Symptom.FEVER)
    )

    CommonSymptomsType.LUTHEAL -> {
      // fertile is the resolver's ovulationEstimated argument. True selects an 11-row table, so
      // clamping starts at day 11; false selects a 25-row table, so clamping starts at day 25.
      if (fertile) {
        listOf(
          listOf(Discharge.STICKY, Mood.HAPPY, Mood.CALM, Symptom.TROUBLE_CONCENTRATING, Symptom.HEADACHE, Symptom.CRAVINGS),
          listOf(Discharge.STICKY, Mood.CALM, Mood.HAPPY, Mood.MOODY, Symptom.LACK_OF_ENERGY, Symptom.TROUBLE_CONCENTRATING),
          listOf(Mood.HAPPY, Mood.OVERWHELMED, Mood.MOODY, Symptom.LOSS_OF_INTEREST, Symptom.HEADACHE, Symptom.CRAVINGS),
          listOf(Mood.HAPPY, Mood.CALM, Mood.ANXIOUS, Symptom.INSOMNIA, Symptom.BLOATING, Symptom.TENDER_BREASTS),
          listOf(Sex.LOW_LIBIDO, Mood.GUILTY, Mood.MOODY, Symptom.ACNE, Symptom.DIZZINESS, Symptom.CRAVINGS),
          listOf(Mood.OVERWHELMED, Mood.LETHARGIC, Mood.SELF_CRITICAL, Symptom.HOT_FLASHES, Symptom.CRAVINGS, Symptom.LOSS_OF_INTEREST),
          listOf(Mood.CALM, Mood.SAD, Mood.IRRITATED, Symptom.CLUMSINESS, Symptom.JOINT_PAIN, Symptom.HYPERSOMNIA),
          listOf(Sex.LOW_LIBIDO, Mood.LETHARGIC, Mood.ANXIOUS, Symptom.CRAVINGS, Symptom.BLOATING, Symptom.ACNE),
          listOf(Mood.OVERWHELMED, Mood.MOODY, Mood.IRRITATED, Symptom.TENDER_BREASTS, Symptom.ACNE, Symptom.BLOATING),
          listOf(Mood.SELF_CRITICAL, Mood.ANXIOUS, Mood.SAD, Symptom.BLOATING, Symptom.FATIGUE, Symptom.TENDER_BREASTS),
          listOf(Mood.ANXIOUS, Mood.IRRITATED, Mood.OBSESSIVE, Symptom.BLOATING, Symptom.FATIGUE, Symptom.LOSS_OF_INTEREST),
        )
      } else {
        // These rows repeat rows from the FOLLICULAR table and from the fertile table above, some
        // with one value changed. Editing one of those tables does not update the copies here.
        listOf(
          listOf(Mood.HAPPY, Mood.ENERGETIC, Mood.MOODY, Symptom.HEADACHE, Symptom.LACK_OF_APPETITE, Symptom.INSOMNIA),
          listOf(Mood.CALM, Mood.CONFIDENT, Mood.ANXIOUS, Symptom.INSOMNIA, Symptom.DIZZINESS, Symptom.TROUBLE_CONCENTRATING),
          listOf(Mood.HAPPY, Mood.FRISKY, Mood.ENERGETIC, Symptom.LACK_OF_APPETITE, Symptom.LIGHT_SENSITIVITY, Symptom.NAUSEA),
          listOf(Sex.LOW_LIBIDO, Mood.HAPPY, Mood.ENERGETIC, Symptom.CONSTIPATION, Symptom.HEADACHE, Symptom.INSOMNIA),
          listOf(Mood.CALM, Sex.FEELING_SEXY, Mood.CONFUSED, Mood.ENERGETIC, Symptom.HOT_FLASHES, Symptom.BACKACHE),
          listOf(Mood.OBSESSIVE, Mood.ENERGETIC, Mood.CONFIDENT, Mood.FRISKY, Symptom.TROUBLE_CONCENTRATING, Symptom.NAUSEA),
          listOf(Mood.CALM, Mood.FRISKY, Mood.HAPPY, Symptom.LACK_OF_APPETITE, Symptom.CRAVINGS, Symptom.CONSTIPATION),
          listOf(Discharge.CREAMY, Sex.FEELING_SEXY, Mood.FRISKY, Mood.ENERGETIC, Symptom.HOT_FLASHES, Symptom.BACKACHE),
          listOf(Mood.FRISKY, Mood.CONFIDENT, Mood.HAPPY, Symptom.HEADACHE, Symptom.LACK_OF_APPETITE, Symptom.INSOMNIA),
          listOf(Discharge.STICKY, Mood.HAPPY, Mood.CALM, Symptom.TROUBLE_CONCENTRATING, Symptom.HEADACHE, Symptom.CRAVINGS),
          listOf(Discharge.STICKY, Mood.CALM, Mood.HAPPY, Mood.MOODY, Symptom.LACK_OF_ENERGY, Symptom.TROUBLE_CONCENTRATING),
          listOf(Mood.HAPPY, Mood.OVERWHELMED, Mood.MOODY, Symptom.LOSS_OF_INTEREST, Symptom.HEADACHE, Symptom.CRAVINGS),
          listOf(Mood.HAPPY, Mood.CALM, Mood.ANXIOUS, Symptom.INSOMNIA, Symptom.BLOATING, Symptom.TENDER_BREASTS),
          listOf(Sex.LOW_LIBIDO, Mood.GUILTY, Mood.MOODY, Symptom.ACNE, Symptom.DIZZINESS, Symptom.CRAVINGS),
          listOf(Mood.OVERWHELMED, Mood.LETHARGIC, Mood.SELF_CRITICAL, Symptom.HOT_FLASHES, Symptom.CRAVINGS, Symptom.LOSS_OF_INTEREST),
          listOf(Mood.CALM, Mood.SAD, Mood.IRRITATED, Symptom.CLUMSINESS, Symptom.JOINT_PAIN, Symptom.HYPERSOMNIA),
          listOf(Sex.LOW_LIBIDO, Mood.LETHARGIC, Mood.ANXIOUS, Symptom.CRAVINGS, Symptom.BLOATING, Symptom.ACNE),
          listOf(Mood.OVERWHELMED, Mood.MOODY, Mood.IRRITATED, Symptom.TENDER_BREASTS, Symptom.ACNE, Symptom.BLOATING),
          listOf(Mood.SELF_CRITICAL, Mood.ANXIOUS, Mood.SAD, Symptom.BACKACHE, Symptom.FATIGUE, Symptom.TENDER_BREASTS),
          listOf(Mood.ANXIOUS, Mood.IRRITATED, Mood.OBSESSIVE, Symptom.BLOATING, Symptom.SORE_THROAT, Symptom.ACNE),
          listOf(Mood.CALM, Mood.SAD, Mood.IRRITATED, Symptom.CLUMSINESS, Symptom.JOINT_PAIN, Symptom.HYPERSOMNIA),
          listOf(Sex.LOW_LIBIDO, Mood.LETHARGIC, Mood.ANXIOUS, Symptom.CRAVINGS, Symptom.BLOATING, Symptom.ACNE),
          listOf(Mood.OVERWHELMED, Mood.MOODY, Mood.IRRITATED, Symptom.TENDER_BREASTS, Symptom.ACNE, Symptom.BLOATING),
          listOf(Mood.SELF_CRITICAL, Mood.ANXIOUS, Mood.SAD, Symptom.BACKACHE, Symptom.FATIGUE, Symptom.TENDER_BREASTS),
          listOf(Mood.ANXIOUS, Mood.IRRITATED, Mood.OBSESSIVE, Symptom.BLOATING, Symptom.SORE_THROAT, Symptom.ACNE),
        )
      }
    }

    // Five rows, clamped to the last row from day 5 on.
    CommonSymptomsType.PERIOD_LATE -> listOf(
      listOf(Mood.ANXIOUS, Mood.OVERWHELMED, Mood.SAD, Symptom.BLOATING, Symptom.FATIGUE, Symptom.LOSS_OF_INTEREST),
      listOf(Mood.IRRITATED, Mood.SAD, Mood.ANGRY, Symptom.CONSTIPATION, Symptom.BACKACHE, Symptom.INSOMNIA),
      listOf(Mood.DEPRESSED, Mood.OVERWHELMED, Mood.SELF_CRITICAL, Symptom.ACNE, Symptom.BLOATING, Symptom.SORE_THROAT),
      listOf(Mood.ANXIOUS, Mood.IRRITATED, Mood.MOODY, Symptom.CRYING_SPELLS, Symptom.HEADACHE, Symptom.CLUMSINESS),
      listOf(Mood.MOODY, Mood.ANXIOUS, Mood.OVERWHELMED, Symptom.BLOATING, Symptom.CRAMPS, Symptom.INSOMNIA)
    )
  }

  // Days past the end of the phase's data fall back to its last entry.
  return dayOfPhase?.let {
    // lastOrNull only returns null for an empty table, and every branch above builds at least one
    // row. A negative value reaches data[it] and throws IndexOutOfBoundsException instead of
    // returning null.
    if (it > data.size - 1) data.lastOrNull() else data[it]
  }
}

/**
 * Builds the comma-separated, localized suggestion text for one day of a cycle phase. Returns null
 * if moods or symptoms are already logged, if fixedDay is null, or if the phase has no rows.
 */
internal fun resolveCommonSymptomsContent(
  resources: Resources,
  type: CommonSymptomsType,
  ovulationEstimated: Boolean,
  fixedDay: Int?,
  hasSymptomsAndMoods: Boolean,
): String? {
  // Checked first so that no table lookup or resource read happens when the day already has moods
  // or symptoms logged.
  if (hasSymptomsAndMoods) return null
  return symptomsForCyclePhase(type, ovulationEstimated, fixedDay)?.mapNotNull {
    // Each of the four enum types is matched on its own because label is read from each type
    // separately. label is passed to Resources.getString, so it is a string resource id. Any other
    // enum type maps to null and mapNotNull drops it, so the text can hold fewer items than the
    // row.
    when (it) {
      is Symptom -> it.label
      is Discharge -> it.label
      is Mood -> it.label
      is Sex -> it.label
      else -> null
    }?.let(resources::getString)
  }
    ?.joinToString(", ") { it.replace(" ", "\u00A0").replace("\n", "\u00A0") }
}
