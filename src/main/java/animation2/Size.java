/*
 * Mutable width and height pair that defaults to 1x1; equalsSize compares both with exact float
 * equality, and toString prints them as width x height, e.g. "2.0x3.0".
 */
package animation2;

public class Size {
  private float width;
  private float height;

  public Size() {
    this(1f, 1f);
  }

  public Size(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public boolean equalsSize(float width, float height) {
    return this.width == width && this.height == height;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override public String toString() {
    return getWidth() + "x" + getHeight();
  }
}
