/*
 * Carries the same Bluetooth address, id and password fields as AvailibleDeviceView, as a mutable
 * bean with unchecked getters and setters.
 */
package com.fenrolor.cqrs.query.spring;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Deprecated, so the compiler warns where it is used; Jackson still drops null fields from the
 * output.
 */
@Deprecated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AvailibleSpringView {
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
