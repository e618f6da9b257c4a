/*
 * A serializable screen key that carries the device type to assign.
 */
package com.fenrolor.cacao.onboarding

import com.fenrolor.cacao.device.model.DeviceType
import java.io.Serializable

data class DeviceAssignScreen(val deviceType: DeviceType): Serializable
