/*
 * Defines the accessors and builder contract of the OTA state model. Instances are made either
 * through builder or from an Android Bundle through fromBundle. fromBundle reads the codes, the
 * progress and the flag from fixed bundle keys, and takes the device type, firmware settings id
 * and leaf id from the caller or from the bundle. It then feeds all seven values through the
 * builder, whose build enforces the required ones.
 */
package ota;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.OtaService;

public abstract class OtaModel implements Parcelable {

    public static Builder builder() {
        // Presets dfuProgress to 0, so callers need not set it before build.
        return
                new AbstractOtaModel.BuilderImpl()
                        .dfuProgress(0);
    }

    // values passed as -1 or null are read from the bundle instead
    public static OtaModel fromBundle(
            Bundle bundle, long otaServiceDeviceId, long otaServiceFwSettingsId, DeviceType otaServiceDeviceType) {

        // A missing key yields null, which suits these optional codes; a value of another type
        // would fail the cast.
        OtaService.ErrorCode errorCode = (OtaService.ErrorCode) bundle.getSerializable(
                "com.fenrolor.cacao.leaf.ota.EXTRA_ERROR_CODE");
        OtaService.ProgressCode progressCode = (OtaService.ProgressCode) bundle.getSerializable(
                "com.fenrolor.cacao.leaf.ota.EXTRA_PROGRESS_CODE");
        // Absent keys default to 0 progress and false.
        int progress = bundle.getInt("com.fenrolor.cacao.leaf.ota.EXTRA_DFU_PROGRESS", 0);
        boolean isUndercoverOta = bundle.getBoolean("com.fenrolor.cacao.leaf.ota.EXTRA_IS_UNDERCOVER_OTA", false);

        // If both the argument and the bundle lack a device type, build throws
        // IllegalStateException naming deviceType.
        DeviceType deviceType = otaServiceDeviceType != null
                ? otaServiceDeviceType
                : ((DeviceType) bundle.getSerializable(
                "com.fenrolor.cacao.leaf.ota.EXTRA_DEVICE_TYPE"));

        // Example: argument 7 gives 7; argument -1 with a bundle value of 42 gives 42; -1 with no
        // bundle value stays -1, which build accepts because the primitive still counts as set.
        long fwSettingsId = otaServiceFwSettingsId == -1
                ? bundle.getLong("ota_service.fw_settings_id", -1L)
                : otaServiceFwSettingsId;
        long leafId = otaServiceDeviceId == -1
                ? bundle.getLong("ota_service.leaf_id", -1L)
                : otaServiceDeviceId;


        return
                OtaModel.builder()
                        .leafId(leafId)
                        .fwSettingsId(fwSettingsId)
                        .dfuProgress(progress)
                        .errorCode(errorCode)
                        .progressCode(progressCode)
                        .isUndercoverOta(isUndercoverOta)
                        .deviceType(deviceType)
                        .build();
    }

    public abstract long leafId();

    public abstract long fwSettingsId();

    public abstract int dfuProgress();

    public abstract boolean isUndercoverOta();

    public abstract DeviceType deviceType();

    @Nullable
    public abstract OtaService.ErrorCode errorCode();

    @Nullable
    public abstract OtaService.ProgressCode progressCode();


    public abstract static class Builder {

        public abstract Builder leafId(long leafId);

        public abstract Builder fwSettingsId(long fwSettingsId);

        public abstract Builder dfuProgress(int dfuProgress);

        public abstract Builder isUndercoverOta(boolean isUndercoverOta);

        public abstract Builder deviceType(DeviceType deviceType);

        public abstract Builder errorCode(OtaService.ErrorCode errorCode);

        public abstract Builder progressCode(OtaService.ProgressCode progressCode);

        public abstract OtaModel build();
    }
}
