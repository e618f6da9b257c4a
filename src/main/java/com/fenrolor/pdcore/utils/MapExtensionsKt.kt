/*
 * Copies any map into a TreeMap, ordered by the keys' natural order.
 */
package com.fenrolor.pdcore.utils

import java.util.TreeMap

fun <K, V> Map<K, V>.toTreeMap(): TreeMap<K, V> = TreeMap<K, V>(this)
