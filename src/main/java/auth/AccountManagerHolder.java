/*
 * Keeps a context and the AccountManager looked up for it once, at construction.
 */
package auth;

import android.accounts.AccountManager;
import android.content.Context;

public class AccountManagerHolder {
    private final AccountManager accountManager;
    private final Context context;

    public AccountManagerHolder(Context context) {
        this.context = context;
        this.accountManager = AccountManager.get(context);
    }
}
