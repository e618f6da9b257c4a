/*
 * Holds three advertising values behind an abstract type whose only shown way in is create, which
 * checks each value against an inclusive range and then returns an AdvertisingSettingsValue
 * carrying them.
 */
package com.fenrolor.leaf.model;

@SuppressWarnings("WeakerAccess")
public abstract class AdvertisingSettings {

    @SuppressWarnings("WeakerAccess")
    public static AdvertisingSettings create(int advertisingInterval, int advertisingTimeout, int autoAdvertisingInterval) {

        // Bounds are inclusive: 32 and 9999 pass, while 31 or 10000 throw before any object is
        // built.
        if (advertisingInterval < 32 || 9999 < advertisingInterval) {
            throw new IllegalArgumentException("Advertising interval must be between 32 and 9999");
        }
        if (advertisingTimeout < 0 || 9999 < advertisingTimeout) {
            throw new IllegalArgumentException("Advertising timeout must be between 0 and 9999");
        }
        if (autoAdvertisingInterval < 0 || 30 < autoAdvertisingInterval) {
            throw new IllegalArgumentException("Auto advertising interval must be between 0 and 30");
        }

        return new AdvertisingSettingsValue(advertisingInterval, advertisingTimeout, autoAdvertisingInterval);
    }

    public abstract int getAdvertisingInterval();

    public abstract int getAdvertisingTimeout();

    public abstract int getAutoAdvertisingInterval();

}
