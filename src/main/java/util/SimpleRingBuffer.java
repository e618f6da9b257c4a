/*
 * Subclass whose process override is empty, adding no per-element handling.
 */
package util;

public final class SimpleRingBuffer<E> extends t.AbstractBuffer<E> {

    @Override
    protected void process(E e) {
    }

}
