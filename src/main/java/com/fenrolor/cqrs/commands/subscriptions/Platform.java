package com.fenrolor.cqrs.commands.subscriptions;

public enum Platform {
  IOS, ANDROID, STRIPE, STRIPE_ROCKY, WOO, MOCK, PAYPAL;

  /**
   * Splits the seven constants into two sources: IOS and ANDROID give "mobile", and every other
   * constant, for example STRIPE_ROCKY, gives "web"; the throw after the switch is there only so
   * the method compiles.
   */
  public String subscriptionSource() {
    switch(this) {
      case IOS:
      case ANDROID:
        return "mobile";
      case STRIPE:
      case STRIPE_ROCKY:
      case WOO:
      case PAYPAL:
      case MOCK:
        return "web";
    }
    throw new IllegalStateException();
  }
}
