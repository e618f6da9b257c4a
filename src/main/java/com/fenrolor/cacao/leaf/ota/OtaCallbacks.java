/*
 * Lets OTA tasks report progress codes and errors and reach the shared Leaf connection.
 */
package com.fenrolor.cacao.leaf.ota;

import connection.LeafConnection;

interface OtaCallbacks {

    void reportError(OtaService.ErrorCode code, String details);

    void reportProgress(OtaService.ProgressCode code, Integer count);

    void connect(String deviceAddress, String deviceName);

    LeafConnection getLeafManager();
}
