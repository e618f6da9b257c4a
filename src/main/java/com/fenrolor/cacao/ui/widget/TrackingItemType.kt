/*
 * Lists the tracked categories with the integer codes that layout attributes are matched against.
 */
package com.fenrolor.cacao.ui.widget

enum class TrackingItemType(val type: Int) {
    ACTIVITY(0),
    STEPS(1),
    HYDRATION(2),
    MEDITATION(3),
    SLEEP(4),

}
