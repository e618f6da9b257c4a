/*
 * Exception with a fixed message for a missing document at a DocumentReference.
 */
package com.fenrolor.cacao.extensions

class NoSuchDocumentException: Exception("There is no document at the given DocumentReference")
