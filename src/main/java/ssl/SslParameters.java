/*
 * Adds nothing to e_2 and is registered as the parameters type.
 */
package ssl;

public class SslParameters extends ch.qos.logback.core.spi.e_2 {
}
