package functions;

import java.util.Collection;

import logging.Logger2;

/**
 * Small functions handed to Rx operators: callbacks that drop what they get, null and flag tests
 * for filters, and error handlers that log and go on with a fallback.
 */
public final class EmptyAction {

  /** A callback without arguments. */
  public interface Action {
    void call();
  }

  private EmptyAction() {
  }

  /** Drops the value; as a filter, it lets values through and drops nulls. */
  public static <T> boolean call(T value) {
    return value != null;
  }

  /** Drops the value; as a filter, it lets values through and drops nulls. */
  public static <T> boolean ignore(T value) {
    return value != null;
  }

  public static void ignore() {
  }

  public static <T> void doNothing(T value) {
  }

  public static void doNothing() {
  }

  public static void noop() {
  }

  public static void run() {
  }

  public static <T> void onUploaded(T value) {
  }

  public static <T> boolean isNotNull(T value) {
    return value != null;
  }

  public static <T> boolean notNull(T value) {
    return value != null;
  }

  public static <T> boolean nonNull(T value) {
    return value != null;
  }

  public static <T> boolean toEntity(T value) {
    return value != null;
  }

  public static boolean isTrue(Boolean value) {
    return Boolean.TRUE.equals(value);
  }

  public static boolean isNotEmpty(Collection<?> values) {
    return !values.isEmpty();
  }

  /** Logs the error and hands back the fallback to go on with. */
  public static <T> T logAndReturn(String message, Throwable error, T fallback) {
    Logger2.error(error, message);
    return fallback;
  }

  public static <T> T logAndContinue(String message, Throwable error, T fallback) {
    return logAndReturn(message, error, fallback);
  }

  public static <T> T logAndResume(String message, Throwable error, T fallback) {
    return logAndReturn(message, error, fallback);
  }

  public static <T> T error(String message, Throwable error, T fallback) {
    return logAndReturn(message, error, fallback);
  }
}
