/*
 * Starts binding to the Leaf service with BIND_AUTO_CREATE, which creates the service if it is not
 * running. The result arrives later on the ServiceConnection passed in, not as a return value.
 */
package app.leaf.connect;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.fenrolor.leaf.LeafService;

public class LeafServiceBinder {

    private Context context;

    public LeafServiceBinder(Context context) {
        this.context = context;
    }

    public void bindToLeafService(ServiceConnection connection) {
        Intent intent = new Intent(context, LeafService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
