package com.fenrolor.cacao.google.fit.hydration

/**
 * Raised when the user config has Google Fit switched off; LiquidIntakeGoogleFitRepository reports it
 * under its own reason.
 */
class GoogleFitNotEnabledException : RuntimeException("Google Fit not enabled")
