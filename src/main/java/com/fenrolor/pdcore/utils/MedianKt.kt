/*
 * Gives the median of the ints. It sorts a copy and averages the two middle values with integer
 * division, so [1, 2, 3, 4] gives (3 + 2) / 2 = 2. For an odd size, both indices pick the same
 * element. An empty collection throws.
 */
package com.fenrolor.pdcore.utils

inline fun Collection<Int>.median(): Int = this.toList().sorted().let {
    (it[it.size / 2] + it[(it.size - 1) / 2]) / 2
}
