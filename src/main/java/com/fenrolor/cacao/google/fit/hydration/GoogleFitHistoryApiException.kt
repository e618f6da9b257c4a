/*
 * Unchecked exception whose message is also kept in the msg property.
 */
package com.fenrolor.cacao.google.fit.hydration

class GoogleFitHistoryApiException(val msg: String) : RuntimeException(msg) {
}
