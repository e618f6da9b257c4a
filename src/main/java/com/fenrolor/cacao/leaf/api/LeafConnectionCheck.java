package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;

import connection.LeafConnection;

/**
 * Guards reads that need a legacy connection that is up.
 */
final class LeafConnectionCheck {

    private LeafConnectionCheck() {
    }

    static void requireConnected(LeafConnection connection, Leaf leaf) {
        if (connection == null || !connection.isConnected()) {
            throw new IllegalStateException("Leaf " + leaf.getBtDeviceAddress() + " is not connected");
        }
    }
}
