/*
 * Provider for ExcludedStepCounter; the one factory instance lives in a holder class created on
 * the first getInstance call, and each get or create returns a fresh counter.
 */
package steps;

import javax.inject.Provider;

public final class ExcludedStepCounterFactory implements Provider<ExcludedStepCounter> {
  private static final class SingletonHolder {
    private static final ExcludedStepCounterFactory INSTANCE = new ExcludedStepCounterFactory();
  }

  public static ExcludedStepCounterFactory getInstance() {
    return ExcludedStepCounterFactory.SingletonHolder.INSTANCE;
  }

  public static ExcludedStepCounter create() {
    return new ExcludedStepCounter();
  }

  @Override public ExcludedStepCounter get() {
    return create();
  }
}
