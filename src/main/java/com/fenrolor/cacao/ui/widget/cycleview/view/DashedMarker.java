/*
 * Holds one marker on the cycle arc: its value, its angle, its point and an optional bitmap drawn
 * centered on that point.
 */
package com.fenrolor.cacao.ui.widget.cycleview.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

public class DashedMarker {

  private double angle;
  private Bitmap bitmap;
  private PointF position;
  private int value;

  /**
   * Draws nothing without a bitmap; once a bitmap is set, a position must be set too.
   */
  public void draw(Canvas canvas) {
    if (bitmap == null) return;

    float x = position.x - bitmap.getWidth() / 2f;
    float y = position.y - bitmap.getHeight() / 2f;

    canvas.drawBitmap(bitmap, x, y, null);
  }

  public double getAngle() {
    return angle;
  }

  public PointF getPosition() {
    return position;
  }

  public int getValue() {
    return value;
  }

  public void setAngle(double angle) {
    this.angle = angle;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public void setPosition(PointF position) {
    this.position = position;
  }

  public void setValue(int value) {
    this.value = value;
  }

}
