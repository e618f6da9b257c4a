/*
 * Holds int constants that identify font resources, numbered 2131296256 up to 2131296258 by
 * consecutive steps.
 */
package com.evnovia.bargraph;

public final class R$font {
  public static final int circular_pro_bold = 2131296256;
  
  public static final int circular_pro_medium = 2131296257;
  
  public static final int circular_pro_regular = 2131296258;
  
  private R$font() {}
}
