package com.fenrolor.cacao.start;

import java.io.IOException;

import org.junit.rules.ExternalResource;

import standin.backend.BackendServer;

/**
 * The backend stand-in for a test class, as its @ClassRule: started on loopback before the class's
 * first test (pointing the app's setting cacao.api.url at it) and stopped after its last.
 */
public final class RunningBackend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** A fresh server, as before the first test (again after a test's stop()). */
    public void start() throws IOException {
        server = BackendServer.start();
    }

    /** The server gone, as for a phone that cannot reach it. */
    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Publishes a firmware release and its package (BackendServer.release). */
    public void release(String earlier, String version, byte[] pkg) {
        server.release(earlier, version, pkg);
    }

    public String url() {
        return server.url();
    }
}
