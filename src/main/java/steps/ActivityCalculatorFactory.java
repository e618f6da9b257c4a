/*
 * Provider for ActivityCalculator whose single factory instance is created when its holder class
 * is first loaded; every get or create call returns a new calculator.
 */
package steps;

import javax.inject.Provider;

public final class ActivityCalculatorFactory implements Provider<ActivityCalculator> {
  private static final class SingletonHolder {
    private static final ActivityCalculatorFactory INSTANCE = new ActivityCalculatorFactory();
  }

  public static ActivityCalculatorFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static ActivityCalculator create() {
    return new ActivityCalculator();
  }

  @Override public ActivityCalculator get() {
    return create();
  }
}
