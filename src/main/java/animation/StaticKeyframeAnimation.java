/*
 * Keyframe animation with no keyframes whose value comes entirely from its value callback, which
 * receives the fixed static value as both start and end value plus the current progress.
 */
package animation;

import androidx.annotation.Nullable;

import java.util.Collections;

import animation2.BaseKeyframeAnimation;
import animation2.Keyframe;
import animation2.ValueInterpolator;

/**
 * Keyframe animation without keyframes whose value is supplied by a value callback.
 */
public class StaticKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {
    private final A staticValue;
    private final ValueInterpolator<A> valueInterpolator = new ValueInterpolator<A>();

    public StaticKeyframeAnimation(BaseKeyframeAnimation<A> valueCallback) {
        this(valueCallback, null);
    }

    @SuppressWarnings("WeakerAccess")
    public StaticKeyframeAnimation(BaseKeyframeAnimation<A> valueCallback, @Nullable A staticValue) {
        // The empty keyframe list leaves the callback, set on the next line, as the only source of
        // values.
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.staticValue = staticValue;
    }

    @Override
    public A getValue() {
        return valueCallback.getValueAt(0, 0, staticValue, staticValue, getProgress(),
                getProgress(), getProgress());
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public void notifyUpdate() {
        // Updates are suppressed until a callback is set.
        if (valueCallback != null) {
            super.notifyUpdate();
        }
    }

    @Override
    float getEndProgress() {
        return 1f;
    }

    @Override
    public void setProgress(float progress) {
        // Stores the progress as given; getValue hands it to the callback through getProgress.
        this.progress = progress;
    }
}
