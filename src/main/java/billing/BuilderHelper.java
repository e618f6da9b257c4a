package billing;

/**
 * Tags the package-private constructor of PurchaseParams; it carries no value, and callers
 * pass null.
 */
final class BuilderHelper {
    private BuilderHelper() {
    }
}
