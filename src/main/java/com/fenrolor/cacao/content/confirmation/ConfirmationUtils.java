/*
 * Final class with no members, so it has nothing to call and cannot be subclassed.
 */
package com.fenrolor.cacao.content.confirmation;

public final class ConfirmationUtils {
}
