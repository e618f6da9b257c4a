/*
 * Empty SslComponent subclass that SslTypeRegistrar registers under the name ssl.
 */
package ssl;

public class SslConfig extends SslComponent {
}
