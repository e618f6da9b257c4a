/*
 * Names the two unit systems, imperial and metric.
 */
package com.fenrolor.cacao.onboarding.aboutyou;

enum UnitType {
    IMPERIAL, METRIC
}
