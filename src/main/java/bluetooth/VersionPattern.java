/*
 * Version regex capturing a number with one dotted part, e.g. "1.24" from "v1.24".
 */
package bluetooth;

import java.util.regex.Pattern;

public interface VersionPattern {

    Pattern PATTERN = Pattern.compile("(\\d+(\\.\\d+))");

}
