/*
 * Holds the fixed values of an OTA update state and gives them value semantics, with a nested
 * builder that checks required fields before construction. The builder keeps each setter's value
 * in a boxed field, so null means not yet set. build reports every unset required field in one
 * exception, then creates a ParcelableOtaModel, the concrete subclass. Equality and hashing cover
 * all seven fields, and the two optional codes may be null.
 */
package ota;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.OtaService;

abstract class AbstractOtaModel extends OtaModel {

    private final long leafId;
    private final long fwSettingsId;
    private final int dfuProgress;
    private final boolean isUndercoverOta;
    private final DeviceType deviceType;
    /**
     * Optional; null means no error code, and equals, hashCode and toString all accept null here.
     */
    private final OtaService.ErrorCode errorCode;
    private final OtaService.ProgressCode progressCode;

    AbstractOtaModel(
            long leafId,
            long fwSettingsId,
            int dfuProgress,
            boolean isUndercoverOta,
            DeviceType deviceType,
            @Nullable OtaService.ErrorCode errorCode,
            @Nullable OtaService.ProgressCode progressCode) {
        this.leafId = leafId;
        this.fwSettingsId = fwSettingsId;
        this.dfuProgress = dfuProgress;
        this.isUndercoverOta = isUndercoverOta;
        // Only deviceType is checked; the two codes may be null and the primitive fields cannot
        // be.
        if (deviceType == null) {
            throw new NullPointerException("Null deviceType");
        }
        this.deviceType = deviceType;
        this.errorCode = errorCode;
        this.progressCode = progressCode;
    }

    @Override
    public DeviceType deviceType() {
        return deviceType;
    }

    @Override
    public int dfuProgress() {
        return dfuProgress;
    }

    @Nullable
    @Override
    public OtaService.ErrorCode errorCode() {
        return errorCode;
    }

    @Override
    public long fwSettingsId() {
        return fwSettingsId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any OtaModel, not just this class, and reads the other side through its
        // accessors, so two subclasses with the same field values compare equal.
        if (o instanceof OtaModel) {
            OtaModel that = (OtaModel) o;
            // Two null codes count as equal, a null code never equals a non-null one, and two
            // non-null codes are compared with their own equals.
            return (this.leafId == that.leafId())
                    && (this.fwSettingsId == that.fwSettingsId())
                    && (this.dfuProgress == that.dfuProgress())
                    && (this.isUndercoverOta == that.isUndercoverOta())
                    && (this.deviceType.equals(that.deviceType()))
                    && ((this.errorCode == null) ? (that.errorCode() == null) : this.errorCode.equals(that.errorCode()))
                    && ((this.progressCode == null) ? (that.progressCode() == null) : this
                    .progressCode.equals(that.progressCode()));
        }
        return false;
    }

    @Override
    public boolean isUndercoverOta() {
        return isUndercoverOta;
    }

    @Override
    public long leafId() {
        return leafId;
    }

    @Nullable
    @Override
    public OtaService.ProgressCode progressCode() {
        return progressCode;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field, so the order of fields
        // changes the result.
        int h = 1;
        h *= 1000003;
        // Folds the high 32 bits onto the low ones, and the compound XOR narrows the result back
        // to int; for example, leafId 2^32 + 5 gives 1 ^ (2^32 + 5), whose low word is 4.
        h ^= (leafId >>> 32) ^ leafId;
        h *= 1000003;
        h ^= (fwSettingsId >>> 32) ^ fwSettingsId;
        h *= 1000003;
        h ^= dfuProgress;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        h ^= isUndercoverOta ? 1231 : 1237;
        h *= 1000003;
        h ^= deviceType.hashCode();
        h *= 1000003;
        // Null contributes 0, which keeps this consistent with equals treating two nulls as equal.
        h ^= (errorCode == null) ? 0 : this.errorCode.hashCode();
        h *= 1000003;
        h ^= (progressCode == null) ? 0 : this.progressCode.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "OtaModel{"
                + "leafId=" + leafId + ", "
                + "fwSettingsId=" + fwSettingsId + ", "
                + "dfuProgress=" + dfuProgress + ", "
                + "isUndercoverOta=" + isUndercoverOta + ", "
                + "deviceType=" + deviceType + ", "
                + "errorCode=" + errorCode + ", "
                + "progressCode=" + progressCode
                + "}";
    }

    /**
     * Fields are boxed so that null marks a property that was never set, which build's
     * missing-property check depends on.
     */
    static final class BuilderImpl extends OtaModel.Builder {
        private Long leafId;
        private Long fwSettingsId;
        private Integer dfuProgress;
        private Boolean isUndercoverOta;
        private DeviceType deviceType;
        private OtaService.ErrorCode errorCode;
        private OtaService.ProgressCode progressCode;

        BuilderImpl() {
        }

        @Override
        public OtaModel build() {
            // Collects the name of every unset required field, each with a leading space; with
            // only leafId and deviceType set, the message reads "Missing required properties:
            // fwSettingsId dfuProgress isUndercoverOta".
            String missing = "";
            if (leafId == null) {
                missing += " leafId";
            }
            if (fwSettingsId == null) {
                missing += " fwSettingsId";
            }
            // OtaModel.builder presets dfuProgress to 0, so this check can fire only for a
            // BuilderImpl created some other way.
            if (dfuProgress == null) {
                missing += " dfuProgress";
            }
            if (isUndercoverOta == null) {
                missing += " isUndercoverOta";
            }
            if (deviceType == null) {
                missing += " deviceType";
            }
            // errorCode and progressCode are optional and are never reported here.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing cannot fail here because every boxed field was checked above.
            return new ParcelableOtaModel(
                    leafId,
                    fwSettingsId,
                    dfuProgress,
                    isUndercoverOta,
                    deviceType,
                    errorCode,
                    progressCode);
        }

        /**
         * Each setter returns this builder so calls can chain, and a later call to the same setter
         * overwrites the earlier value.
         */
        @Override
        public OtaModel.Builder deviceType(DeviceType deviceType) {
            // Passing null leaves deviceType unset, so build then reports it as missing.
            this.deviceType = deviceType;
            return this;
        }

        @Override
        public OtaModel.Builder dfuProgress(int dfuProgress) {
            this.dfuProgress = dfuProgress;
            return this;
        }

        @Override
        public OtaModel.Builder errorCode(@Nullable OtaService.ErrorCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        @Override
        public OtaModel.Builder fwSettingsId(long fwSettingsId) {
            this.fwSettingsId = fwSettingsId;
            return this;
        }

        @Override
        public OtaModel.Builder isUndercoverOta(boolean isUndercoverOta) {
            this.isUndercoverOta = isUndercoverOta;
            return this;
        }

        @Override
        public OtaModel.Builder leafId(long leafId) {
            this.leafId = leafId;
            return this;
        }

        @Override
        public OtaModel.Builder progressCode(@Nullable OtaService.ProgressCode progressCode) {
            this.progressCode = progressCode;
            return this;
        }
    }
}
