package permissions;

import android.content.pm.PackageManager;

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

    /** Holds the pending request across the system dialog and hands on its result. */
    public static class RequestFragment extends Fragment {
        private final PublishSubject<Boolean> results = PublishSubject.create();

        Observable<Boolean> request(String[] permissions) {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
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
            results.onNext(granted);
        }
    }
}
