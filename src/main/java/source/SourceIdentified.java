package source;

/**
 * Data that names the device or service it came from.
 */
public interface SourceIdentified {

    String getSourceId();
}
