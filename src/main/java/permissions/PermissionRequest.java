package permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions through a headless fragment of the given manager and emits once:
 * true when every permission is granted.
 */
public class PermissionRequest {
    private static final String TAG = "permission_request";
    private static final int REQUEST_CODE = 42;

    private final FragmentManager fragmentManager;

    public PermissionRequest(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public Observable<Boolean> request(String... permissions) {
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.request(permissions);
    }

    /**
     * The answer to a request whose system dialog outlived the activity that made it, for the
     * recreated activity to take; empty when no request is pending.
     */
    public Observable<Boolean> pending() {
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        return fragment != null && fragment.pending ? fragment.results.first() : Observable.<Boolean>empty();
    }

    /** Holds the pending request across the system dialog and hands on its result. */
    public static class RequestFragment extends Fragment {
        private final PublishSubject<Boolean> results = PublishSubject.create();
        // Saved with the fragment: after a recreation the answer reaches the new fragment.
        private boolean pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pending = savedInstanceState != null && savedInstanceState.getBoolean("pending");
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("pending", pending);
        }

        Observable<Boolean> request(String[] permissions) {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            pending = true;
            requestPermissions(permissions, REQUEST_CODE);
            return results.first();
        }

        private boolean allGranted(String[] permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            pending = false;
            results.onNext(granted);
        }
    }
}
