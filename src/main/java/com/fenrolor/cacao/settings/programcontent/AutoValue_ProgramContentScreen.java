/*
 * Value type for the program content screen, holding one flag, dietContent: true means diet
 * options and false means programs. equals accepts any ProgramContentScreen and hashCode uses only
 * that flag, so two screens with the same flag are equal.
 */
package com.fenrolor.cacao.settings.programcontent;

final class AutoValue_ProgramContentScreen extends ProgramContentScreen {

  private final boolean dietContent;

  AutoValue_ProgramContentScreen(
      boolean dietContent) {
    this.dietContent = dietContent;
  }

  @Override
  public boolean isDietContent() {
    return dietContent;
  }

  @Override
  public String toString() {
    return "ProgramContentScreen{"
        + "dietContent=" + dietContent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProgramContentScreen) {
      ProgramContentScreen that = (ProgramContentScreen) o;
      return (this.dietContent == that.isDietContent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Example: true gives 1000003 ^ 1231 = 1001100, and false gives 1000003 ^ 1237 = 1001110.
    h$ ^= dietContent ? 1231 : 1237;
    return h$;
  }

}
