/*
 * Immutable carrier for the three settings built by AdvertisingSettings.create; the constructor
 * does no range checking of its own, so the range rules hold only for instances that come from
 * that factory. Equality and hashing cover all three ints.
 */
package com.fenrolor.leaf.model;

final class AdvertisingSettingsValue extends AdvertisingSettings {
    private final int advertisingInterval;
    private final int advertisingTimeout;
    private final int autoAdvertisingInterval;

    AdvertisingSettingsValue(
        int advertisingInterval,
        int advertisingTimeout,
        int autoAdvertisingInterval) {
        this.advertisingInterval = advertisingInterval;
        this.advertisingTimeout = advertisingTimeout;
        this.autoAdvertisingInterval = autoAdvertisingInterval;
    }

    @Override
    public int getAdvertisingInterval() {
        return advertisingInterval;
    }

    @Override
    public int getAdvertisingTimeout() {
        return advertisingTimeout;
    }

    @Override
    public int getAutoAdvertisingInterval() {
        return autoAdvertisingInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AdvertisingSettings, not only this class, compares equal when its three getters
        // return the same ints.
        if (o instanceof AdvertisingSettings) {
            AdvertisingSettings that = (AdvertisingSettings) o;
            return (this.advertisingInterval == that.getAdvertisingInterval())
                && (this.advertisingTimeout == that.getAdvertisingTimeout())
                && (this.autoAdvertisingInterval == that.getAutoAdvertisingInterval());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // Each field is mixed in by multiplying the running value by 1000003 and then XOR-ing the
        // field, in declaration order, so equal field triples hash alike, matching equals.
        h$ *= 1000003;
        h$ ^= advertisingInterval;
        h$ *= 1000003;
        h$ ^= advertisingTimeout;
        h$ *= 1000003;
        h$ ^= autoAdvertisingInterval;
        return h$;
    }

    @Override
    public String toString() {
        return "AdvertisingSettings{"
            + "advertisingInterval=" + advertisingInterval + ", "
            + "advertisingTimeout=" + advertisingTimeout + ", "
            + "autoAdvertisingInterval=" + autoAdvertisingInterval
            + "}";
    }
}
