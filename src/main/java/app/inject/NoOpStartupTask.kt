/*
 * Priority-1 startup task whose execute does nothing.
 */
package app.inject

class NoOpStartupTask : StartupTask {
    override fun execute() {
        // NO OP
    }
    override val priority = 1
}
