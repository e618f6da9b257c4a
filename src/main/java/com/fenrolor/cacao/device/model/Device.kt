/*
 * Extension helpers for device models: analyze runs a Leaf or Spring handler on a DeviceIdentity
 * inside ErrorReporter.runSafely, passing o along, and describeType maps each DeviceType to its
 * SubviewBinding.
 */
package com.fenrolor.cacao.device.model

import fenrolor.rxjava_traits.traits.ErrorReporter
import com.fenrolor.cacao.model.Leaf
import com.fenrolor.cacao.spring.model.Spring

inline fun<T> DeviceIdentity.analyze(o: T, crossinline ifLeaf: (Leaf) -> T, crossinline ifSpring: (Spring) -> T) : T =
        ErrorReporter.runSafely(o) {
            // Any identity that is neither Leaf nor Spring throws UnsupportedDeviceType inside
            // runSafely.
            when(this) {
                is Leaf -> ifLeaf(this)
                is Spring -> ifSpring(this)
                else -> throw DeviceError.UnsupportedDeviceType
            }
        }

fun DeviceType.describeType() = when(this) {
    DeviceType.LEAF -> SubviewBinding.leaf()
    DeviceType.SPRING -> SubviewBinding.spring()
    DeviceType.TIME -> SubviewBinding.time()
    DeviceType.IVY -> SubviewBinding.ivy()
    DeviceType.UNKNOWN -> SubviewBinding.unknown()
}
