/*
 * Builds a function that applies f and then g, so compose(f, g).call(t) equals g.call(f.call(t)).
 * invokeChain makes the calls through raw Func1 types, and the result is cast back to R unchecked.
 */
package app.util;

import rx.functions.Func1;

public class FunctionComposer {

  public static <T, U, R> Func1<T, R> compose(final Func1<T, U> f, final Func1<U,
      R> g) {
    return (t) -> {
      return (R)invokeChain(g, f, t);
    };
  }

  private static Object invokeChain(final Func1 g, final Func1 f, final Object t) {
    return g.call(f.call(t));
  }

}
