// Stand-in for play-services-fitness (not served here): the device a data source's data comes from.
package com.google.android.gms.fitness.data;

import java.util.Objects;

public final class Device {
    public static final int TYPE_UNKNOWN = 0;

    private final String manufacturer;
    private final String model;
    private final String uid;
    private final int type;

    public Device(String manufacturer, String model, String uid, int type) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.uid = uid;
        this.type = type;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && Objects.equals(((Device) o).uid, uid)
                && Objects.equals(((Device) o).manufacturer, manufacturer) && Objects.equals(((Device) o).model, model);
    }

    @Override
    public int hashCode() {
        return Objects.hash(manufacturer, model, uid);
    }
}
