/*
 * Defines TransformFunction, a Guava Function from a type to itself, and composes two such
 * functions into one.
 */
package app.state;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

public class FunctionComposer {

  public interface TransformFunction<T> extends Function<T, T> {
  }

  /**
   * compose(g, f) applies f first and then g: g is stored in the field f, f in the field g, and
   * apply calls field f on the result of field g.
   */
  public static <T> TransformFunction<T> compose(TransformFunction<T> g, TransformFunction<T> f) {
    return new ComposedFunction<T>(g, f);
  }

  private static class ComposedFunction<T> implements  TransformFunction<T> {
    private final TransformFunction<T> f;
    private final TransformFunction<T> g;

    ComposedFunction(TransformFunction<T> f, TransformFunction<T> g) {
      // A null function is rejected with NullPointerException when composing rather than when
      // applying.
      this.f = Preconditions.checkNotNull(f);
      this.g = Preconditions.checkNotNull(g);
    }

    @Override public T apply(T a) {
      return f.apply(g.apply(a));
    }

    @Override public boolean equals(Object obj) {
      if (obj instanceof ComposedFunction) {
        ComposedFunction<?> that = (ComposedFunction<?>) obj;
        return g.equals(that.g) && f.equals(that.f);
      }
      return false;
    }

    /**
     * XOR of both parts' hashes, matching equals, which compares both parts.
     */
    @Override public int hashCode() {
      return g.hashCode() ^ f.hashCode();
    }

    @Override public String toString() {
      return f + "(" + g + ")";
    }
  }
}
