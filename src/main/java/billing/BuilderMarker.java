package billing;

/**
 * Tags the package-private constructor of PurchaseParams.PurchaseParamsBuilder; it carries no value, and callers
 * pass null.
 */
final class BuilderMarker {
    private BuilderMarker() {
    }
}
