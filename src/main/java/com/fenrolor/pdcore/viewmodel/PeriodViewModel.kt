/*
 * A ViewModel subclass with no state or methods, only an empty companion object.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.ViewModel

class PeriodViewModel: ViewModel() {

    companion object

}
