/*
 * Like the HR serial regex, with a third group taking one optional trailing word character.
 */
package bluetooth;

import java.util.regex.Pattern;

public interface SpSerialPattern {

    Pattern PATTERN = Pattern.compile("SP-(\\d+)(?:.)(\\d{9})(\\w?)");

}
