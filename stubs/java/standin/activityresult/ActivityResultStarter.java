// Stand-in for the obfuscated activity-result library (`ud.c_2`, RxJava 1; not identified among the
// served packages): starts an Intent or a PendingIntent for a result through a headless fragment and
// emits the result once.
package standin.activityresult;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.util.HashMap;
import java.util.Map;
import rx.Single;
import rx.subjects.PublishSubject;

public class ActivityResultStarter {
    private static final String TAG = "ActivityResultStarter";
    private final FragmentActivity activity;

    public ActivityResultStarter(FragmentActivity activity) {
        this.activity = activity;
    }

    public Single<Result> start(Intent intent) {
        return Single.defer(() -> fragment().start(intent, null));
    }

    public Single<Result> start(PendingIntent pendingIntent) {
        return Single.defer(() -> fragment().start(null, pendingIntent));
    }

    private ResultFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class Result {
        private final int resultCode;
        private final Intent data;

        Result(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        public boolean isOk() {
            return resultCode == Activity.RESULT_OK;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Intent getData() {
            return data;
        }
    }

    public static class ResultFragment extends Fragment {
        private final Map<Integer, PublishSubject<Result>> pending = new HashMap<>();
        private int nextCode = 1;

        Single<Result> start(Intent intent, PendingIntent pendingIntent) {
            PublishSubject<Result> subject = PublishSubject.create();
            int code = nextCode++;
            pending.put(code, subject);
            try {
                if (intent != null) {
                    startActivityForResult(intent, code);
                } else {
                    startIntentSenderForResult(pendingIntent.getIntentSender(), code, null, 0, 0, 0, null);
                }
            } catch (IntentSender.SendIntentException | RuntimeException e) {
                pending.remove(code);
                return Single.error(e);
            }
            return subject.first().toSingle();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            PublishSubject<Result> subject = pending.remove(requestCode);
            if (subject == null) return;
            subject.onNext(new Result(resultCode, data));
            subject.onCompleted();
        }
    }
}
