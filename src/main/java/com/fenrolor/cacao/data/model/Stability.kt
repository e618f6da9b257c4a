/*
 * Three stability levels: stable, alpha and beta, with lowercase constant names.
 */
package com.fenrolor.cacao.data.model

enum class Stability {
    stable, alpha, beta
}
