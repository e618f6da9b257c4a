package com.fenrolor.leaf.util;

import app.device.command2.DeviceCommand;
import device.LeafConnectionListener;

import java.util.LinkedList;

/**
 * Commands waiting for one legacy connection. Adding a command tells the listener that the queue
 * has work; pushing puts a command back at the head without telling it.
 */
public class LeafCommandDeQueue {

    private final LinkedList<DeviceCommand> commands = new LinkedList<>();

    private final QueueListener listener;

    public LeafCommandDeQueue(QueueListener listener) {
        this.listener = listener;
    }

    public void add(DeviceCommand command) {
        synchronized (commands) {
            commands.addLast(command);
        }
        listener.onQueueReady();
    }

    public void push(DeviceCommand command) {
        synchronized (commands) {
            commands.addFirst(command);
        }
    }

    public DeviceCommand poll() {
        synchronized (commands) {
            return commands.pollFirst();
        }
    }

    public void clear() {
        synchronized (commands) {
            commands.clear();
        }
    }

    public boolean hasCommandWithSameCallback(LeafConnectionListener callback) {
        synchronized (commands) {
            for (DeviceCommand command : commands) {
                if (callback.equals(command.getCallback())) {
                    return true;
                }
            }
            return false;
        }
    }

    public interface QueueListener {
        void onQueueReady();
    }
}
