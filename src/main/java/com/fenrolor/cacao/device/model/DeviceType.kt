/*
 * Device kinds; describeType maps each one, including UNKNOWN, to a SubviewBinding.
 */
package com.fenrolor.cacao.device.model

enum class DeviceType {
    LEAF,
    SPRING,
    TIME,
    IVY,
    UNKNOWN;
    companion object { }
}
