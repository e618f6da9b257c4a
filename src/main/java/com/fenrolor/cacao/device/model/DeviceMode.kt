/*
 * Device modes; DeviceOperations can enter and exit DFU mode.
 */
package com.fenrolor.cacao.device.model

enum class DeviceMode {
    NORMAL,
    DFU;
    companion object { }
}
