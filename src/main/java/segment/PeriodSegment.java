package segment;

/**
 * Period days of a cycle.
 */
public class PeriodSegment extends CycleSegment {
}
