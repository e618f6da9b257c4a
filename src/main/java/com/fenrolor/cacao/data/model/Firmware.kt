/*
 * Serializable pair of a firmware checksum string and its download URL.
 */
package com.fenrolor.cacao.data.model

import java.io.Serializable
import java.net.URL

data class Firmware(val checksum: String, val downloadUrl: URL) : Serializable
