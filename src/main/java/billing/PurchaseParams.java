/*
 * Holds a purchase token built through PurchaseParamsBuilder. build() fails without a token, so
 * getPurchaseToken is non-null on built instances.
 */
package billing;

import androidx.annotation.NonNull;

public final class PurchaseParams {
    private String purchaseToken;

    /**
     * The parameter is unused, and callers pass null.
     */
    PurchaseParams(BuilderHelper builderHelper) {
    }

    @NonNull
    public static PurchaseParamsBuilder builder() {
        return new PurchaseParamsBuilder(null);
    }

    /**
     * Static package-private setter through which the builder fills the private token after
     * construction.
     */
    static void setPurchaseToken(PurchaseParams purchaseParams, String str) {
        purchaseParams.purchaseToken = str;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseParamsBuilder {
        private String purchaseToken;

        @NonNull
        public PurchaseParams build() {
            // Only a null token is rejected, with IllegalArgumentException.
            String str = purchaseToken;
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            PurchaseParams purchaseParams = new PurchaseParams(null);
            PurchaseParams.setPurchaseToken(purchaseParams, str);
            return purchaseParams;
        }

        /**
         * The parameter is unused, and builder() passes null.
         */
        PurchaseParamsBuilder(BuilderMarker builderMarker) {
        }

        @NonNull
        public PurchaseParamsBuilder setPurchaseToken(@NonNull String str) {
            purchaseToken = str;
            return this;
        }
    }
}
