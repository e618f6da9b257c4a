/*
 * Serial-matching regex capturing a digit run, then nine digits after any single separator.
 */
package bluetooth;

import java.util.regex.Pattern;

public interface HrSerialPattern {

    Pattern PATTERN = Pattern.compile("HR-(\\d+)(?:.)(\\d{9})");

}
