/*
 * Builds one SQL WHERE fragment together with its bind arguments. Leaf constructors write a
 * column, an operator and ? placeholders. Composite constructors wrap child fragments in
 * parentheses and append the children's arguments in the same left-to-right order as their
 * placeholders, so the nth ? always pairs with the nth argument. CoreStatement.addCondition reads
 * getSql and getBindArgs to fill in a statement's selection.
 */
package app.sqlbuilder;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Condition {
    private StringBuilder sql = new StringBuilder();

    private List<Object> bindArgs = new LinkedList<Object>();

    /**
     * A null value is written as the literal null and adds no argument, so equal("a", null) gives
     * "a = null" and is("a", null) gives "a IS null".
     */
    private Condition(String col, String op, Object val) {
        sql.append(col);
        sql.append(op);
        if (val == null) {
            sql.append("null");
        } else {
            sql.append("?");
            bindArgs.add(val);
        }
    }

    /**
     * A null or empty collection becomes "col IN null". Otherwise there is one ? per element, so
     * [1, 2, 3] gives "col IN (?, ?, ?)" with arguments 1, 2, 3. The first element is handled
     * before the loop so that commas fall only between placeholders.
     */
    private Condition(String col, String op, Collection<?> vals) {
        sql.append(col);
        sql.append(op);
        if (vals == null || vals.size() == 0) {
            sql.append("null");
        } else {
            sql.append("(");
            Iterator<?> it = vals.iterator();
            if (it.hasNext()) {
                it.next();
                sql.append("?");
            }
            while (it.hasNext()) {
                it.next();
                sql.append(", ").append("?");
            }
            sql.append(")");
            bindArgs.addAll(vals);
        }
    }

    /**
     * Copies each child's SQL and arguments at construction time, so later changes to a child are
     * not reflected here.
     */
    private Condition(Condition val1, String op, Condition val2) {
        sql.append("(");
        sql.append(val1.getSql());
        sql.append(op);
        sql.append(val2.getSql());
        sql.append(")");
        bindArgs.addAll(val1.getBindArgs());
        bindArgs.addAll(val2.getBindArgs());
    }

    /**
     * The last condition is appended after the loop so that op appears only between parts. For
     * example, andAll(a, b, c) gives "(a AND b AND c)".
     */
    private Condition(String op, Condition... vals) {
        int finalPosition = vals.length - 1;
        sql.append("(");
        for (int i = 0; i < finalPosition; i++) {
            sql.append(vals[i].getSql());
            sql.append(op);
            bindArgs.addAll(vals[i].getBindArgs());
        }
        sql.append(vals[finalPosition].getSql());
        sql.append(")");
        bindArgs.addAll(vals[finalPosition].getBindArgs());
    }

    public static Condition and(Condition val1, Condition val2) {
        return new Condition(val1, " AND ", val2);
    }

    public static Condition equal(String col, Object val) {
        return new Condition(col, " = ", val);
    }

    public static Condition equalQualified(String tableName, String col, Object val) {
        return new Condition(tableName + "." + col, " = ", val);
    }

    public static Condition greaterThan(String col, Object val) {
        return new Condition(col, " > ", val);
    }

    public static Condition greaterThanOrEqual(String col, Object val) {
        return new Condition(col, " >= ", val);
    }

    public static Condition in(String col, Collection<?> val) {
        return new Condition(col, " IN ", val);
    }

    public static Condition is(String col, Object val) {
        return new Condition(col, " IS ", val);
    }

    public static Condition like(String col, Object val) {
        return new Condition(col, " LIKE ", val);
    }

    public static Condition lessThan(String col, Object val) {
        return new Condition(col, " < ", val);
    }

    public static Condition lessThanOrEqual(String col, Object val) {
        return new Condition(col, " <= ", val);
    }

    public static Condition notEqual(String col, Object val) {
        return new Condition(col, " != ", val);
    }

    public static Condition notLike(String col, Object val) {
        return new Condition(col, " NOT LIKE ", val);
    }
    public static Condition or(Condition val1, Condition val2) {
        return new Condition(val1, " OR ", val2);
    }

    public String getSql() {
        return sql.toString();
    }

    public static Condition andAll(Condition... vals) {
        return new Condition(" AND ", vals);
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this condition's
     * arguments.
     */
    public List<Object> getBindArgs() {
        return bindArgs;
    }
}
