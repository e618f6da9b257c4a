/*
 * Dispatches three fixed broadcast actions: one requests a server sync, one starts the database
 * dump upload, and one queues an error log upload. Intents with any other action are ignored.
 */
package com.fenrolor.cacao.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrolor.cacao.util.diagnostics.DumpDbService;
import com.fenrolor.cacao.util.diagnostics.ErrorLogService;
import com.fenrolor.cacao.util.CacaoUtils;

public class ActionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.fenrolor.SYNC_SERVER".equals(intent.getAction())) {
            CacaoUtils.requestSync(context,null,null);
        } else if("com.fenrolor.DB_DUMP".equals(intent.getAction())) {
            DumpDbService.start(context);
        } else if ("com.fenrolor.LOG_DUMP".equals(intent.getAction())) {
            // The title and code go into the bundle that ErrorLogService reads; the service itself
            // starts two seconds later on the caller's Handler.
            ErrorLogService.sendErrorLog(context, "Action log dump push received", "1000");
        }
    }
}
