/*
 * Resolves a drawable id from its name in the app package; a null name throws
 * Resources.NotFoundException.
 */
@file:JvmName("PregnancyWeekViewKt")

package com.fenrolor.cyclephase.pregnancy

import android.content.Context
import android.content.res.Resources

fun Context.getDrawableResource(resIdName: String?): Int {
    if (resIdName == null) {
        throw Resources.NotFoundException()
    }

    return this.resources.getIdentifier(resIdName, "drawable", this.packageName)
}
