package app.sqlbuilder;

import java.util.List;

/**
 * Joins pieces of text (specified as a list or an array) with a separator such
 * as a comma, returning the single string containing the separator-delimited output.
 */
public class Joiner2 {

    /**
     * Joins the pieces of text represented by the list, using the given separator.
     */
    public static String join(String joiner, List<? extends Object> pieces) {
        // A null list gives null, unlike joinArray, which gives "null". An empty list gives "".
        if (pieces == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pieces.size(); i++) {
            if (i == 0) {
                builder.append(pieces.get(i));
            } else {
                builder.append(joiner);
                builder.append(pieces.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Joins the pieces of text represented by the array, using the given separator.
     * A null array yields "null".
     */
    public static String joinArray(String joiner, Object[] pieces) {
        // An empty array gives "".
        if (pieces == null) {
            return "null";
        }
        String builder = "";
        for (int i = 0; i < pieces.length; i++) {
            if (i == 0) {
                // Null elements print as "null" in every position. For example, [null, "a"] with
                // ", " gives "null, a".
                builder = pieces[i] == null ? "null" : pieces[i].toString();
            } else {
                builder += joiner + pieces[i];
            }
        }
        return builder;
    }
}
