/*
 * Registers type mappings with a ComponentRegistry, each as a parent class, a property name and a
 * class. SslConfig sits under SecurityConfig as ssl, and six named parts sit under SslConfig, with
 * keyStore and trustStore sharing KeyStoreConfig.
 */
package ssl;

import registry.ComponentRegistry;

public class SslTypeRegistrar {
    public static void register(ComponentRegistry registrar) {
        registrar.add(SecurityConfig.class, "ssl", SslConfig.class);
        registrar.add(SslConfig.class, "parameters", SslParameters.class);
        registrar.add(SslConfig.class, "keyStore", KeyStoreConfig.class);
        registrar.add(SslConfig.class, "trustStore", KeyStoreConfig.class);
        registrar.add(SslConfig.class, "keyManagerFactory", KeyManagerFactoryConfig.class);
        registrar.add(SslConfig.class, "trustManagerFactory", TrustManagerFactoryConfig.class);
        registrar.add(SslConfig.class, "secureRandom", SecureRandomConfig.class);
    }
}
