package result;

/**
 * Result of a command that only succeeds or fails; success has this one value.
 */
public enum ActionResult {
    INSTANCE
}
