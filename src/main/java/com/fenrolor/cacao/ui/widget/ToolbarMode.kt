/*
 * Selects the toolbar's date step and title format, or a fixed caption.
 */
package com.fenrolor.cacao.ui.widget

enum class ToolbarMode {
    Daily, Weekly, Monthly, Caption
}
