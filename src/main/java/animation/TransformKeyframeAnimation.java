/*
 * Turns an animatable transform into separate animations for anchor point, position, scale,
 * rotation, skew, skew angle and three opacities, any of which may be null when the transform
 * lacks that component. setProgress pushes one progress value to every present animation, and
 * addListener subscribes a listener to each. getMatrix then reads their current values and
 * composes them into one reused Matrix. applyValueCallback swaps in callback-driven values per
 * property key, creating a StaticKeyframeAnimation where a component was missing.
 * getMatrixForProgress builds a partial transform from position, scale and rotation, scaled by a
 * progress fraction.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

import animatable.AnimatableTransform;
import animation2.BaseKeyframeAnimation;
import animation2.Keyframe;
import animation2.Size;
import property.PropertyKeys;

public class TransformKeyframeAnimation {
    /**
     * Shared result of getMatrix and getMatrixForProgress: each call resets and rebuilds this same
     * instance, so a Matrix held from an earlier call changes on the next one.
     */
    private final Matrix matrix = new Matrix();
    @NonNull
    private KeyframeAnimation<PointF, PointF> anchorPoint;
    @NonNull
    private KeyframeAnimation<?, PointF> position;
    @NonNull
    private KeyframeAnimation<Size, Size> scale;
    @NonNull
    private KeyframeAnimation<Float, Float> rotation;
    @Nullable
    private FloatKeyframeAnimation skew;

    // This is not thread safe so it can only be used in getMatrix.
    private final Matrix skewMatrix1;
    private final Matrix skewMatrix2;
    private final Matrix skewMatrix3;
    /**
     * Scratch array in Android Matrix value order (row-major 3x3) used to fill the three skew
     * matrices; like them, it is allocated only when a skew animation exists.
     */
    private final float[] matrixValues;

    @Nullable
    private FloatKeyframeAnimation skewAngle;
    @NonNull
    private KeyframeAnimation<Integer, Integer> opacity;
    @Nullable
    private KeyframeAnimation<?, Float> startOpacity;
    @Nullable
    private KeyframeAnimation<?, Float> endOpacity;

    public TransformKeyframeAnimation(AnimatableTransform animatableTransform) {
        anchorPoint = animatableTransform.getAnchorPoint() == null ? null :
                animatableTransform.getAnchorPoint().createAnimation();
        position = animatableTransform.getPosition() == null ? null :
                animatableTransform.getPosition().createAnimation();
        scale = animatableTransform.getScale() == null ? null :
                animatableTransform.getScale().createAnimation();
        rotation = animatableTransform.getRotation() == null ? null :
                animatableTransform.getRotation().createAnimation();

        skew = animatableTransform.getSkew() == null ? null :
                (FloatKeyframeAnimation) animatableTransform.getSkew().createAnimation();
        // getMatrix touches the skew matrices and array only inside its skew != null branch, so
        // leaving them null here matches that guard.
        if (skew != null) {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            matrixValues = new float[9];
        } else {
            skewMatrix1 = null;
            skewMatrix2 = null;
            skewMatrix3 = null;
            matrixValues = null;
        }
        // skewAngle is read only when skew is present; without it, getMatrix uses the same
        // direction as skewAngle 0.
        skewAngle = animatableTransform.getSkewAngle() == null ? null :
                (FloatKeyframeAnimation) animatableTransform.getSkewAngle().createAnimation();

        // opacity stays null when the transform has none.
        if (animatableTransform.getOpacity() != null) {
            opacity = animatableTransform.getOpacity().createAnimation();
        }
        startOpacity = animatableTransform.getStartOpacity() != null
                ? animatableTransform.getStartOpacity().createAnimation()
                : null;
        endOpacity = animatableTransform.getEndOpacity() != null
                ? animatableTransform.getEndOpacity().createAnimation()
                : null;
    }

    /**
     * Clears the single shared float[9] that getMatrix fills for each skew matrix.
     */
    private void resetMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0f;
        }
    }

    /**
     * Passes all nine animations to the layer in a fixed order, null ones included.
     */
    public void addAnimationsToLayer(com.airbnb.lottie.model.layer.a_2 baseLayer) {
        baseLayer.j(opacity);
        baseLayer.j(startOpacity);
        baseLayer.j(endOpacity);
        baseLayer.j(anchorPoint);
        baseLayer.j(position);
        baseLayer.j(scale);
        baseLayer.j(rotation);
        baseLayer.j(skew);
        baseLayer.j(skewAngle);
    }

    /**
     * Registers the same listener on each present animation so that a change to any component
     * reaches it.
     */
    public void addListener(KeyframeAnimation.SyncCommand listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Compares the key by identity against PropertyKeys. Anchor point, position, scale, rotation
     * and opacity either receive the callback on their existing animation or, when absent, get a
     * StaticKeyframeAnimation seeded with a default (a new PointF, a new Size, rotation 0, opacity
     * 100). POSITION_X and POSITION_Y apply only when position is a
     * SplitDimensionKeyframeAnimation, one axis each. Start and end opacity, skew and skew angle
     * are handled only when their animation already exists. Returns true when a branch handled the
     * key.
     */
    public <T> boolean applyValueCallback(T property, @Nullable BaseKeyframeAnimation<T> callback) {
        if (property == PropertyKeys.ANCHOR_POINT) {
            if (anchorPoint == null) {
                anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback((BaseKeyframeAnimation<PointF>) callback);
            }
        } else if (property == PropertyKeys.POSITION) {
            if (position == null) {
                position = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                position.setValueCallback((BaseKeyframeAnimation<PointF>) callback);
            }
        } else if (property == PropertyKeys.POSITION_X &&
                position instanceof SplitDimensionKeyframeAnimation) {
            ((SplitDimensionKeyframeAnimation) position)
                    .setXValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else if (property == PropertyKeys.POSITION_Y &&
                position instanceof SplitDimensionKeyframeAnimation) {
            ((SplitDimensionKeyframeAnimation) position)
                    .setYValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else if (property == PropertyKeys.SCALE) {
            if (scale == null) {
                scale = new StaticKeyframeAnimation(callback, new Size());
            } else {
                scale.setValueCallback((BaseKeyframeAnimation<Size>) callback);
            }
        } else if (property == PropertyKeys.ROTATION) {
            if (rotation == null) {
                rotation = new StaticKeyframeAnimation(callback, (float) 0);
            } else {
                rotation.setValueCallback((BaseKeyframeAnimation<Float>) callback);
            }
        } else if (property == PropertyKeys.OPACITY) {
            if (opacity == null) {
                opacity = new StaticKeyframeAnimation(callback, 100);
            } else {
                opacity.setValueCallback((BaseKeyframeAnimation<Integer>) callback);
            }
        } else if (property == PropertyKeys.START_OPACITY && startOpacity != null) {
            if (startOpacity == null) {
                startOpacity = new StaticKeyframeAnimation(callback, 100);
            } else {
                startOpacity.setValueCallback((BaseKeyframeAnimation<Float>) callback);
            }
        } else if (property == PropertyKeys.END_OPACITY && endOpacity != null) {
            if (endOpacity == null) {
                endOpacity = new StaticKeyframeAnimation(callback, 100);
            } else {
                endOpacity.setValueCallback((BaseKeyframeAnimation<Float>) callback);
            }
        } else if (property == PropertyKeys.SKEW && skew != null) {
            if (skew == null) {
                skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<Float>(0f)));
            }
            skew.setValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else if (property == PropertyKeys.SKEW_ANGLE && skewAngle != null) {
            if (skewAngle == null) {
                skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<Float>(0f)));
            }
            skewAngle.setValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else {
            // Unknown keys end here, as do the guarded keys whose animation is null.
            return false;
        }
        return true;
    }

    @Nullable
    public KeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Each pre-operation multiplies on the right, so the last one acts first on a point: the point
     * is shifted by minus the anchor, then scaled, skewed and rotated, and finally translated by
     * position. Components that are null or at identity values are skipped.
     */
    public Matrix getMatrix() {
        matrix.reset();

        if (position != null) {
            PointF position = this.position.getValue();
            if (position.x != 0 || position.y != 0) {
                matrix.preTranslate(position.x, position.y);
            }
        }

        if (rotation != null) {
            float rotation;
            // Static animations return their value directly; others are float keyframe animations.
            if (this.rotation instanceof StaticKeyframeAnimation) {
                rotation = this.rotation.getValue();
            } else {
                rotation = ((FloatKeyframeAnimation) this.rotation).getFloatValue();
            }
            if (rotation != 0f) {
                matrix.preRotate(rotation);
            }
        }

        if (skew != null) {
            // The skew direction is 90 minus skewAngle degrees; for skewAngle 30 that is 60,
            // giving cos 0.5 and sin about 0.866. With no skewAngle, the values 0 and 1 match
            // skewAngle 0.
            float cosAngle = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float sinAngle = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));

            // Shear factor from the skew in degrees: skew 45 gives tan 1, so y gains one unit per
            // unit of x.
            float tanAngle = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            // The array is shared by all three matrices, so it is zeroed before each fill to drop
            // the cells set for the previous one.
            resetMatrixValues();
            // Fills a rotation by the skew direction: row one is cos, sin and row two is minus
            // sin, cos.
            matrixValues[0] = cosAngle;
            matrixValues[1] = sinAngle;
            matrixValues[3] = -sinAngle;
            matrixValues[4] = cosAngle;
            matrixValues[8] = 1f;
            skewMatrix1.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[0] = 1f;
            matrixValues[3] = tanAngle;
            matrixValues[4] = 1f;
            matrixValues[8] = 1f;
            skewMatrix2.setValues(matrixValues);

            // The inverse of the first rotation, with the sin signs swapped.
            resetMatrixValues();
            matrixValues[0] = cosAngle;
            matrixValues[1] = -sinAngle;
            matrixValues[3] = sinAngle;
            matrixValues[4] = cosAngle;
            matrixValues[8] = 1f;
            skewMatrix3.setValues(matrixValues);

            // Produces skewMatrix3 times skewMatrix2 times skewMatrix1: rotate into the skew
            // direction, shear, then rotate back, so the shear runs along the direction chosen by
            // skewAngle.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }

        if (scale != null) {
            Size scale = this.scale.getValue();
            // A scale of 1 by 1 is identity and is skipped.
            if (scale.getWidth() != 1 || scale.getHeight() != 1) {
                matrix.preScale(scale.getWidth(), scale.getHeight());
            }
        }
        if (anchorPoint != null) {
            PointF anchorPoint = this.anchorPoint.getValue();
            if (anchorPoint.x != 0 || anchorPoint.y != 0) {
                // The anchor is negated so it lands on the origin, making scale, skew and rotation
                // pivot around it.
                matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }
        return matrix;
    }

    /**
     * Interpolates from identity at progress 0 to the component values at progress 1: position is
     * multiplied by progress, scale is raised to the power of progress, and rotation is multiplied
     * by it. For position (10, 20), scale 4 and progress 0.5, this gives a shift of (5, 10) and a
     * scale of 2. Skew is not applied, and the anchor point serves only as the rotation pivot.
     */
    public Matrix getMatrixForProgress(float progress) {
        PointF pos = position == null ? null : position.getValue();
        Size scale = this.scale == null ? null : this.scale.getValue();

        matrix.reset();
        if (pos != null) {
            matrix.preTranslate(pos.x * progress, pos.y * progress);
        }

        if (scale != null) {
            matrix.preScale(
                    (float) Math.pow(scale.getWidth(), progress),
                    (float) Math.pow(scale.getHeight(), progress));
        }

        if (rotation != null) {
            float rotation = this.rotation.getValue();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
            // Rotates about the anchor point, or about the origin when there is no anchor
            // animation.
            matrix.preRotate(
                    rotation * progress,
                    anchorPoint == null ? 0 : anchorPoint.x,
                    anchorPoint == null ? 0 : anchorPoint.y);
        }

        return matrix;
    }

    /**
     * Null when the transform had no opacity and no callback installed one.
     */
    @Nullable
    public KeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }


    @Nullable
    public KeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Sets every present animation to the same progress; getMatrix reflects it only after this
     * call.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
