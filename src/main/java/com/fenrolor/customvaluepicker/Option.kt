/*
 * Immutable option that pairs a numeric id with a string resource caption; two options are equal
 * only when both fields match.
 */
package com.fenrolor.customvaluepicker

import androidx.annotation.StringRes

class Option(
    private val id: Int,
    @StringRes private val caption: Int
) {

    @StringRes
    fun getCaptionRes() = caption

    fun getOptionId(): Int {
        return id
    }

    /**
     * Built from the same two fields as equals, so equal options hash alike.
     */
    override fun hashCode(): Int {
        return 31 * id + caption
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Option) return false

        if (id != other.id) return false
        if (caption != other.caption) return false

        return true
    }

    override fun toString(): String {
        return "Option(id=$id, caption=$caption)"
    }
}
