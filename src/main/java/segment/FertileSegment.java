package segment;

/**
 * Fertile and ovulation days of a cycle.
 */
public class FertileSegment extends CycleSegment {
}
