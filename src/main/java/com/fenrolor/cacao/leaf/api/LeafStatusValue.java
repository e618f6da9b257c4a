/*
 * Immutable ConnectionStatus that holds the address, the authorization flag, the connection flag
 * and the firmware string. It is compared by content against any ConnectionStatus.
 */
package com.fenrolor.cacao.leaf.api;

final class LeafStatusValue extends LeafConnector.ConnectionStatus {
    private final String address;
    private final boolean authorized;
    private final boolean connected;
    private final String firmware;
    /**
     * Parameter order is address, authorized, connected, firmware; ConnectionStatus.of reorders
     * its own arguments to fit.
     */
    LeafStatusValue(
            String address,
            boolean authorized,
            boolean connected,
            String firmware) {
        // Address and firmware must be non-null, which is why connection setup substitutes an
        // empty firmware string when none is known. The two flags need no check.
        if (address == null) {
            throw new NullPointerException("Null address");
        }
        this.address = address;
        this.authorized = authorized;
        this.connected = connected;
        if (firmware == null) {
            throw new NullPointerException("Null firmware");
        }
        this.firmware = firmware;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public boolean getAuthorized() {
        return authorized;
    }

    @Override
    public boolean getConnected() {
        return connected;
    }

    @Override
    public String getFirmware() {
        return firmware;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LeafConnector.ConnectionStatus) {
            LeafConnector.ConnectionStatus that = (LeafConnector.ConnectionStatus) o;
            return (this.address.equals(that.getAddress()))
                    && (this.authorized == that.getAuthorized())
                    && (this.connected == that.getConnected())
                    && (this.firmware.equals(that.getFirmware()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= address.hashCode();
        h *= 1000003;
        // Each boolean is mixed in as 1231 for true and 1237 for false, the values
        // Boolean.hashCode uses, after a multiply by 1000003.
        h ^= authorized ? 1231 : 1237;
        h *= 1000003;
        h ^= connected ? 1231 : 1237;
        h *= 1000003;
        h ^= firmware.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The text is labelled Status rather than ConnectionStatus.
        return "Status{"
                + "address=" + address
                + ", authorized=" + authorized
                + ", connected=" + connected
                + ", firmware=" + firmware
                + "}";
    }

}
