/*
 * Runtime error naming a file whose checksum check failed.
 */
package com.fenrolor.cacao.device

class ChecksumException(file: String): RuntimeException("Checksum not passed for file $file")
