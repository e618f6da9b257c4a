package com.fenrolor.cqrs.commands.spring;

import com.fenrolor.cqrs.commands.Command;

/**
 * Creates a device on the server; events about devices name their type with {@link DeviceType}.
 */
public abstract class CreateDeviceCommand extends Command {

    public enum DeviceType {
        LEAF,
        SPRING,
        TIME,
        IVY;

        /**
         * The type of devices whose events were written before the type was sent.
         */
        public static DeviceType defaultType() {
            return LEAF;
        }
    }
}
