package app.status;

import app.context.LogContext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utility methods related to the status manager. This class
 * provides method to verify whether the status manager has registered a
 * {@link StatusListener} or whether it holds a given status such as an
 * {@link ErrorStatus}
 *
 */
public class StatusUtil {

    StatusManager statusManager;

    public StatusUtil(LogContext context) {
        // The manager is captured once, so a later replacement on the context is not seen here.
        this.statusManager = context.getStatusManager();
    }

    public static boolean hasStatusListeners(LogContext context) {
        StatusManager sm = context.getStatusManager();
        if (sm == null) {
            return false;
        }

        List<StatusListener> sls = sm.getCopyOfListeners();
        // A null listener list and an empty one both count as no listeners.
        return sls != null && sls.size() != 0;
    }

    /**
     * Filter out status whose timstamp is older than <code>since</code>.
     *
     * @param statusList
     * @param since      time in milliseconds
     * @return new list containing all the status with a date later than
     * <code>since</code>
     */
    static public List<Status2> filterSince(final List<Status2> statusList, final long since) {
        int len = statusList.size();
        List<Status2> result = new ArrayList<Status2>();
        for (int i = 0; i < len; i++) {
            Status2 s = statusList.get(i);
            // The bound is inclusive: with since at 1000, a status stamped 1000 is kept and one
            // stamped 999 is dropped. A null timestamp fails on unboxing.
            if (s.getTimestamp() >= since) {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Check whether a message with given <code>level</code> and whose
     * {@link String} representation matches <code>regex</code> exists in
     * <code>statusList</code>
     *
     * @param since time in milliseconds
     * @param level
     * @param regex the expression, see {@link java.util.regex.Matcher#lookingAt()}
     * @return
     */
    public boolean containsMatchingStatus(final long since, final int level, final String regex) {
        List<Status2> filteredList = filterSince(statusManager.getCopyOfStatusList(), since);
        // The pattern is compiled on every call, and an invalid regex throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        for (Status2 status : filteredList) {
            // The level must match exactly, so a query for level 2 ignores level 1 statuses.
            if (level == status.getLevel()) {
                // lookingAt anchors only at the start: "XML_PARSING failed" matches, but "failed
                // XML_PARSING" does not.
                if (pattern.matcher(status.getMessage()).lookingAt()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Return the maximum status level since param <code>since</code>.
     * If there is no status with a level above 0, 0 is returned.
     * <p/>
     * The value of the <code>since</code> parameter is expressed in milliseconds.
     *
     * @param since
     * @return
     */
    public int maxLevelSince(final long since) {
        // Starting at 0 means negative levels never surface, and an empty window also yields 0.
        int maxLevel = 0;
        List<Status2> filteredList = filterSince(statusManager.getCopyOfStatusList(), since);
        for (Status2 s : filteredList) {
            if (s.getLevel() > maxLevel) {
                maxLevel = s.getLevel();
            }
        }
        return maxLevel;
    }

    public boolean hasXmlParsingError(final long since) {
        // level 2 is the error level
        return containsMatchingStatus(since, 2, "XML_PARSING");
    }

    public boolean hasNoXmlParsingError(final long since) {
        return !hasXmlParsingError(since);
    }
}
