/*
 * Single-method sink the base fragments call with their screen names.
 */
package com.fenrolor.pdcore.base

interface ScreenTracker {
    fun trackScreen(name: String)
}
