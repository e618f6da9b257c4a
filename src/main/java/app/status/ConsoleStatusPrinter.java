/*
 * Sends status output to System.out. print builds a new printer for the given context, and
 * starting it also prints statuses younger than the retrospection window. If the listener is not
 * added, the printer stays unstarted and prints nothing.
 */
package app.status;

import app.context.LogContext;

import java.io.PrintStream;

public class ConsoleStatusPrinter extends AbstractStatusPrinter {

    public static void print(LogContext context) {
        ConsoleStatusPrinter consoleStatusPrinter = new ConsoleStatusPrinter();
        consoleStatusPrinter.h(context);

        StatusManager sm = context.getStatusManager();
        // start only when the printer was newly registered as a listener
        if (sm.addListenerIfNew(consoleStatusPrinter, context)) {
            consoleStatusPrinter.start();
        }
    }

    @Override
    protected PrintStream getPrintStream() {
        return System.out;
    }
}
