/*
 * Wraps the peripheral device to calibrate in a serializable value.
 */
package com.fenrolor.cacao.onboarding.spring.calibration

import com.fenrolor.cacao.device.model.PeripheralDevice
import java.io.Serializable

class CalibrateScreen(val springDevice: PeripheralDevice): Serializable
