/*
 * Two modes, EDIT and ADD, for applying a period update.
 */
package com.fenrolor.pdcore.viewmodel

enum class PeriodUpdateMode {
	EDIT, ADD
}
