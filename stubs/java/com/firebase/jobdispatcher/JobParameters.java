// Stand-in for firebase-jobdispatcher 0.8.5 (com.firebase:firebase-jobdispatcher, not served
// here): what a started job is told about itself.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getService();

    String getTag();

    Bundle getExtras();
}
