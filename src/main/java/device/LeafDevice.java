package device;

import com.fenrolor.leaf.util.LeafCommandDeQueue;

/**
 * The device side a legacy command talks to: the queue it runs on and the place where the outcome
 * of a password exchange is kept.
 */
public interface LeafDevice {

    LeafCommandDeQueue getQueue();

    /**
     * Called by the password command with whether the device accepted it and the password to use
     * from now on.
     */
    void savePassword(Boolean authenticated, String password);
}
