/*
 * Serial-matching regex whose only group captures a lowercase letter and two digits.
 */
package bluetooth;

import java.util.regex.Pattern;

public interface CsSerialPattern {

    Pattern PATTERN = Pattern.compile("(?:CS10947)([a-z]\\d{2})");

}
