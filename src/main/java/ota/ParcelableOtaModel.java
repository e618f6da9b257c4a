/*
 * Concrete OTA model that can be written to an Android Parcel and rebuilt from one. writeToParcel
 * emits the fields in a fixed order, and CREATOR reads them back in that same order. Each optional
 * code is preceded by a presence flag.
 */
package ota;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.OtaService;

final class ParcelableOtaModel extends AbstractOtaModel implements Parcelable {

    ParcelableOtaModel(
            long leafId,
            long fwSettingsId,
            int dfuProgress,
            boolean isUndercoverOta,
            DeviceType deviceType,
            OtaService.ErrorCode errorCode,
            OtaService.ProgressCode progressCode) {
        super(leafId, fwSettingsId, dfuProgress, isUndercoverOta, deviceType, errorCode,
                progressCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in createFromParcel exactly, or every
        // later field is misread.
        out.writeLong(leafId());
        out.writeLong(fwSettingsId());
        out.writeInt(dfuProgress());
        // Written as 1 or 0 and read back by comparing with 1.
        out.writeInt(isUndercoverOta() ? 1 : 0);
        out.writeSerializable(deviceType());

        // a leading 1 marks a missing optional value, 0 a present one
        if (errorCode() == null) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeSerializable(errorCode());
        }

        if (progressCode() == null) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeSerializable(progressCode());
        }
    }

    public static final Parcelable.Creator<ParcelableOtaModel> CREATOR
            = new Parcelable.Creator<ParcelableOtaModel>() {
        @Override
        public ParcelableOtaModel createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, which is what keeps the reads in the
            // same order as the writes.
            return new ParcelableOtaModel(
                    in.readLong(),
                    in.readLong(),
                    in.readInt(),
                    in.readInt() == 1,
                    (DeviceType) in.readSerializable(),
                    in.readInt() == 0 ? (OtaService.ErrorCode) in.readSerializable() : null,
                    in.readInt() == 0 ? (OtaService.ProgressCode) in.readSerializable() : null);
        }

        @Override
        public ParcelableOtaModel[] newArray(int size) {
            return new ParcelableOtaModel[size];
        }
    };
}
