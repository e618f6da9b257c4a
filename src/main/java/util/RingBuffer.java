package util;

import java.util.ArrayList;
import java.util.List;

public class RingBuffer<E> {
    int maxSize; // capacity of the buffer
    int head;        // points at the oldest item
    int tail;        // points to the next insertion pt

    E[] buffer;
    int count;

    public RingBuffer(int maxSize) throws IllegalArgumentException {
        if (maxSize < 1)
            throw new IllegalArgumentException("The maxSize argument (" + maxSize
                    + ") is not a positive integer.");

        allocate(maxSize);
    }

    private void allocate(int maxSize) {
        this.maxSize = maxSize;
        this.buffer = (E[]) new Object[maxSize];
        this.head = 0;
        this.tail = 0;
        this.count = 0;
    }

    public void add(E e) {
        buffer[tail] = e;    // put item in
        tail = tail + 1;         // increment tail
        if (tail == maxSize)  //wrap if necessary
            tail = 0;
        if (count < maxSize) // if there is room:
            count = count + 1;   //   increment count
        else {             // else
            head = head + 1;         //   move head
            if (head == maxSize)     //   wrapping if needed
                head = 0;
        }
    }

    public List<E> toList() {
        List<E> out = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            out.add(get(i));
        }
        return out;
    }

    // Before the buffer is full, available items count from index 0. When full, head points to the oldest item.
    public E get(int i) {
        if (i < 0 || i >= count) return null;
        return buffer[(head + i) % maxSize];
    }

    public int size() {
        return count;
    }

}
