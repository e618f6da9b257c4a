/*
 * Holds a device's Bluetooth address, id and password as a mutable bean, read and written only
 * through plain getters and setters with no checks.
 */
package com.fenrolor.cqrs.query.spring;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Jackson leaves out any field that is still null, so unset values are absent from the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AvailibleDeviceView {
    private String bluetoothAddress;
    private String id;
    private String password;

    public String getBluetoothAddress() {
        return this.bluetoothAddress;
    }

    public String getId() {
        return this.id;
    }

    public String getPassword() {
        return this.password;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
