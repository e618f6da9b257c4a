/*
 * Contract for startup work: a priority number and an execute action.
 */
package app.inject

interface StartupTask {
    val priority: Int
    fun execute()
}
