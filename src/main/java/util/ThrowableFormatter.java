/*
 * Renders a throwable and its cause chain as stack-trace lines: a header for each throwable and
 * its frames, each prefixed by a tab and "at". Each cause gets a "Caused by:" header, and the
 * frames it shares with the enclosing trace are collapsed into a count.
 */
package util;

import java.util.LinkedList;
import java.util.List;

public class ThrowableFormatter {

    public static String[] format(Throwable throwable) {
        List<String> lines = new LinkedList<>();
        appendTrace(lines, throwable, null);
        return lines.toArray(new String[0]);
    }

    private static void appendTrace(List<String> lines, Throwable t,
                                    StackTraceElement[] cause) {
        StackTraceElement[] stackTrace = t.getStackTrace();
        int frames = countCommonFrames(stackTrace, cause);

        lines.add(describe(t, cause));
        for (int i = 0; i < stackTrace.length - frames; i++)
            lines.add("\tat " + stackTrace[i].toString());

        if (frames != 0)
            lines.add("\t... " + frames + " common frames omitted");

        Throwable enclosingCause = t.getCause();
        // This trace becomes the cause argument, which marks the next header as a cause and sets
        // what its shared frames are compared against.
        if (enclosingCause != null)
            appendTrace(lines, enclosingCause, stackTrace);
    }

    /**
     * Compares both traces from their outermost frame inward: a 5-frame cause whose last 3 frames
     * equal the last 3 of its enclosing trace gives 3, so only 2 of its frames print.
     */
    private static int countCommonFrames(StackTraceElement[] stackTrace, StackTraceElement[] cause) {
        if (cause == null)
            return 0;
        int ac = stackTrace.length - 1;
        int bc = cause.length - 1;
        int frames = 0;
        while (ac >= 0 && bc >= 0 && stackTrace[ac].equals(cause[bc])) {
            frames++;
            ac--;
            bc--;
        }
        return frames;
    }

    private static String describe(Throwable t,
                                   StackTraceElement[] cause) {
        String s = cause != null ? "Caused by: " : "";
        s += t.getClass().getName();
        if (t.getMessage() != null)
            s += ": " + t.getMessage();
        return s;
    }
}
