/*
 * Yields the constant tab path /v1/content/en/tabs/bb_list_display on every call.
 */
package com.fenrolor.cacao.data

private object ContentCategoriesInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/tabs/bb_list_display"
}
