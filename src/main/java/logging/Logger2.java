/*
 * Sends every logging call straight to Timber at a fixed priority, so many names share one level:
 * log, debug and d go to debug; info and logMessage to info; the warn and warning names to
 * warning; the error-like names to error; and report to assert. Logger2 keeps no state of its own.
 * The only shared state is the tag that Timber holds for the next call, which tag sets. The nested
 * Tree repeats the same mapping as instance methods, so a call can be chained after tag.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logging facade. Every call goes to the trees planted in Timber (LoggingStartupTask
 * plants the Crashlytics and the forwarding tree); {@link #tag(String)} sets the tag of the next
 * line, as Timber.tag does.
 */
public final class Logger2 {

  /** The root of all planted trees. */
  public static final Tree Root = new Tree();

  /**
   * This is a second name for Root and is the same instance, so calls made through either behave
   * alike.
   */
  public static final Tree logger = Root;

  private Logger2() {
  }

  /**
   * Timber keeps this tag only for the next log call on the same thread, so the chained call must
   * follow directly, as in tag("Sync").d("done").
   */
  public static Tree tag(String tag) {
    Timber.tag(tag);
    return Root;
  }

  /**
   * log, debug and d are aliases at debug priority; Timber fills the message, as a format string,
   * from args.
   */
  public static void log(String message, Object... args) {
    Timber.d(message, args);
  }

  public static void log(Throwable t, String message, Object... args) {
    Timber.d(t, message, args);
  }

  public static void debug(String message, Object... args) {
    Timber.d(message, args);
  }

  public static void d(String message, Object... args) {
    Timber.d(message, args);
  }

  /**
   * Logs the throwable alone, with no message.
   */
  public static void d(Throwable t) {
    Timber.d(t);
  }

  public static void info(String message, Object... args) {
    Timber.i(message, args);
  }

  public static void logMessage(String message) {
    Timber.i(message);
  }

  /**
   * warn, warning and logWarning all log at warning priority; the overloads differ only in whether
   * a throwable comes first.
   */
  public static void warn(String message, Object... args) {
    Timber.w(message, args);
  }

  public static void warn(Throwable t, String message, Object... args) {
    Timber.w(t, message, args);
  }

  public static void warning(String message, Object... args) {
    Timber.w(message, args);
  }

  public static void warning(Throwable t, String message, Object... args) {
    Timber.w(t, message, args);
  }

  public static void logWarning(Throwable t, String message, Object... args) {
    Timber.w(t, message, args);
  }

  /**
   * error, e, exception, logError, logException and logThrowable all reach Timber.e; they differ
   * only in whether they take a throwable, a message or both.
   */
  public static void error(String message, Object... args) {
    Timber.e(message, args);
  }

  public static void error(Throwable t, String message, Object... args) {
    Timber.e(t, message, args);
  }

  public static void e(String message, Object... args) {
    Timber.e(message, args);
  }

  public static void e(Throwable t, String message, Object... args) {
    Timber.e(t, message, args);
  }

  public static void exception(Throwable t, String message, Object... args) {
    Timber.e(t, message, args);
  }

  public static void logError(Throwable t, String message, Object... args) {
    Timber.e(t, message, args);
  }

  public static void logException(Throwable t) {
    Timber.e(t);
  }

  public static void logException(Throwable t, String message, Object... args) {
    Timber.e(t, message, args);
  }

  public static void logThrowable(Throwable t, String message) {
    Timber.e(t, message);
  }

  /** An error that must reach remote reporting: logged at the highest priority. */
  public static void report(Throwable t) {
    // Timber.wtf logs at assert priority, above error.
    Timber.wtf(t);
  }

  /** The planted trees as one logger, for chained calls after {@link #tag(String)}. */
  public static final class Tree {

    /**
     * Private, so Root is the only instance.
     */
    private Tree() {
    }

    public void log(String message, Object... args) {
      Timber.d(message, args);
    }

    public void d(String message, Object... args) {
      Timber.d(message, args);
    }

    public void info(String message, Object... args) {
      Timber.i(message, args);
    }

    public void w(String message, Object... args) {
      Timber.w(message, args);
    }

    public void warn(String message, Object... args) {
      Timber.w(message, args);
    }

    public void logWarning(String message) {
      Timber.w(message);
    }

    public void e(Throwable t, String message, Object... args) {
      Timber.e(t, message, args);
    }

    public void error(Throwable t, String message, Object... args) {
      Timber.e(t, message, args);
    }

    public void logError(String message) {
      Timber.e(message);
    }

    public void logException(Throwable t, String message) {
      Timber.e(t, message);
    }

    /**
     * Unlike its static namesake, this report also takes a message and format arguments.
     */
    public void report(Throwable t, String message, Object... args) {
      Timber.wtf(t, message, args);
    }
  }
}
