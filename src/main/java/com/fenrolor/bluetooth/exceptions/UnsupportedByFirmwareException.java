/*
 * Unchecked exception that carries the device command that was refused and the firmware string in
 * use at the time, both exposed through getters and included in toString.
 */
package com.fenrolor.bluetooth.exceptions;

import device.command.DeviceCommand;

public class UnsupportedByFirmwareException extends RuntimeException {

    private DeviceCommand command;

    private String currentFirmware;

    public UnsupportedByFirmwareException(DeviceCommand command, String currentFirmware) {
        this.command = command;
        this.currentFirmware = currentFirmware;
    }

    public DeviceCommand getCommand() {
        return command;
    }

    public String getCurrentFirmware() {
        return currentFirmware;
    }

    @Override
    public String toString() {
        // No message is passed to the superclass, so super.toString() adds only the class name.
        return "UnsupportedByFirmwareException(command=" + this.getCommand() + ", currentFirmware='" + this.getCurrentFirmware() + "'} " + super.toString();
    }
}
