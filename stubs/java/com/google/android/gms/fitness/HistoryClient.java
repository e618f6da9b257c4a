// Stand-in for play-services-fitness (not served here): the Task form of the history API for one
// Google account. Reads return what was written through this stand-in for the signed-in account;
// with no account signed in through Google Sign-In the call fails with SIGN_IN_REQUIRED.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {
    private final Context context;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context;
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        String account = Fitness.signedInAccount(context);
        if (account == null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        return Tasks.forResult(Fitness.history(account).read(request));
    }
}
