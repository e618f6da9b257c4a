package segment;

/**
 * The weeks of a pregnancy, one marker a week.
 */
public class WeekSegment extends CycleSegment {
}
