/*
 * Names the two kinds of goal, static or dynamic.
 */
package com.fenrolor.cacao.data.model

enum class GoalType {

    STATIC,
    DYNAMIC
}
