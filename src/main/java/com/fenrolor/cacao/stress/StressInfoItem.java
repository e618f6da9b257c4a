package com.fenrolor.cacao.stress;

/**
 * Immutable value pairing a header with an item for the stress info list; the constructor rejects
 * null for either field.
 */
abstract class StressInfoItem extends StressInfoAdapter.StressInfo {
  private final String header;
  private final CharSequence item;

  StressInfoItem(String header, CharSequence item) {
    if (header == null) {
      throw new NullPointerException("Null header");
    }
    this.header = header;
    if (item == null) {
      throw new NullPointerException("Null item");
    }
    this.item = item;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality holds with any StressInfo whose header() and item() match; the item is compared
    // with its own equals, so a String and another CharSequence type with the same characters can
    // differ.
    if (o instanceof StressInfoAdapter.StressInfo) {
      StressInfoAdapter.StressInfo that = (StressInfoAdapter.StressInfo) o;
      return ((this.header.equals(that.header()))
          && (this.item.equals(that.item())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h = h * 1000003 ^ this.header.hashCode();
    h = h * 1000003 ^ this.item.hashCode();
    return h;
  }

  @Override
  public String header() {
    return header;
  }

  @Override
  public CharSequence item() {
    return item;
  }

  @Override
  public String toString() {
    return "StressInfoItem{"
        + "header=" + header + ", "
        + "item=" + item
        + "}";
  }
}
