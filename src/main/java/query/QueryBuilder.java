/*
 * Holds the four parts of one content-resolver query: the URI, the selection, its arguments and
 * the sort order. The static factories each return a fresh empty Builder. Every setter alias there
 * delegates to one core setter, which stores its value and returns the builder so calls can chain.
 * build copies the builder's current values into a new query. Each part can be read either by its
 * bare name or by a getX accessor.
 */
package query;

import android.net.Uri;

import java.util.Collection;

/**
 * One content-resolver query, as the repositories hand it to SqliteAccess.createQuery: the URI,
 * the selection with its arguments and the sort order. Built with a Builder; the repositories
 * reach the builder and its setters under several names.
 */
public final class QueryBuilder {

    /**
     * Any part the builder never set stays null here.
     */
    private final Uri uri;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    /**
     * The selectionArgs array is taken by reference, so two queries built from one builder,
     * without another args call between them, share the same array.
     */
    private QueryBuilder(Builder builder) {
        this.uri = builder.uri;
        this.selection = builder.selection;
        this.selectionArgs = builder.selectionArgs;
        this.sortOrder = builder.sortOrder;
    }

    /**
     * Returns a new, empty builder on each call; builder, newBuilder, newQuery, select and query
     * all do the same under other names.
     */
    public static Builder create() {
        return new Builder();
    }

    public static Builder builder() {
        return create();
    }

    public static Builder newBuilder() {
        return create();
    }

    public static Builder newQuery() {
        return create();
    }

    public static Builder select() {
        return create();
    }

    public static Builder query() {
        return create();
    }

    /**
     * The bare-name readers and their getX twins return the same fields.
     */
    public Uri uri() {
        return uri;
    }

    public String selection() {
        return selection;
    }

    public String[] selectionArgs() {
        return selectionArgs;
    }

    public String sortOrder() {
        return sortOrder;
    }

    public Uri getUri() {
        return uri;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public static final class Builder {

        private Uri uri;
        private String selection;
        private String[] selectionArgs;
        private String sortOrder;

        private Builder() {
        }

        /**
         * Setting a part again overwrites it, so the last call before build wins; from and table
         * delegate here.
         */
        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder from(Uri uri) {
            return uri(uri);
        }

        public Builder table(Uri uri) {
            return uri(uri);
        }

        public Builder selection(String selection) {
            this.selection = selection;
            return this;
        }

        public Builder where(String selection) {
            return selection(selection);
        }

        /**
         * Each argument is bound as its string value; a null stays null.
         */
        public Builder selectionArgs(Collection<?> args) {
            // The new array is sized from the collection and filled in its iteration order, so [7,
            // null, "a"] becomes {"7", null, "a"}; a null collection throws NullPointerException
            // at size().
            this.selectionArgs = new String[args.size()];
            int i = 0;
            for (Object arg : args) {
                selectionArgs[i++] = arg == null ? null : String.valueOf(arg);
            }
            return this;
        }

        /**
         * whereArgs, args and bindArgs all delegate to selectionArgs.
         */
        public Builder whereArgs(Collection<?> args) {
            return selectionArgs(args);
        }

        public Builder args(Collection<?> args) {
            return selectionArgs(args);
        }

        public Builder bindArgs(Collection<?> args) {
            return selectionArgs(args);
        }

        public Builder sortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder orderBy(String sortOrder) {
            return sortOrder(sortOrder);
        }

        /**
         * The builder stays usable after build, and later setter calls affect only later builds.
         */
        public QueryBuilder build() {
            return new QueryBuilder(this);
        }
    }
}
