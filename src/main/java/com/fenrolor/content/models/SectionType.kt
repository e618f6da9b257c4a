/*
 * Lists section layouts, each paired with the string key it stands for. Nothing here maps a string
 * back to a constant, so a lookup has to compare against each constant's type field.
 */
package com.fenrolor.content.models

enum class SectionType(val type: String) {
    HORIZONTAL_SMALL("horizontalSmall"),
    HORIZONTAL_MEDIUM("horizontalMedium"),
    HORIZONTAL_BIG("horizontalBig"),
    VERTICAL_SMALL("verticalSmall"),
    VERTICAL_MEDIUM("verticalMedium"),
    VERTICAL_BIG("verticalBig"),
    CUSTOM_VIEW("customView"),
    /**
     * These two keys are snake_case while the rest are camelCase, so any string match must use
     * them exactly as written.
     */
    SUBSCRIPTION_CARD("subscription_card"),
    QUESTIONNAIRE_CARD("questionnaire_card"),
    HORIZONTAL_SMALL_CARD("horizontalSmallCard"),
    HORIZONTAL_EXTRA_SMALL_CARD("horizontalExtraSmallCard"),
    HORIZONTAL_MEDIUM_CARD("horizontalMediumCard"),
    VERTICAL_MEDIUM_CARD("verticalMediumCard"),
    VERTICAL_BIG_CARD("verticalBigCard"),
    VERTICAL_BIG_EXPANDABLE_CARD("verticalBigExpandableCard"),
    ACTION_CARD("actionCard");
}
