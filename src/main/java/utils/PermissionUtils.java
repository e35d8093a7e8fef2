/*
 * Requests runtime permissions and reports through a Callback. request() checks every permission
 * first; if all are held it calls onGranted at once and shows no dialog. Otherwise it adds a
 * UI-less RequestFragment carrying the callback and the array. The fragment issues the request
 * from onCreate, and its result handler removes it and calls onResult.
 */
package utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests whose answer goes to a callback: a headless fragment makes the
 * request and receives the system's answer.
 */
public final class PermissionUtils {
    public interface Callback {
        void onResult(List<String> permissions, boolean isAllGranted);

        void onGranted();
    }

    public static void request(Activity activity, Callback callback, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // &= keeps the flag false once any permission is missing; with no permissions passed,
            // the loop does nothing and onGranted fires.
            allGranted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // commitNow runs the transaction before returning, so onCreate and the system request
        // follow straight away; AllowingStateLoss lets it proceed after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
    }

    public static final class RequestFragment extends Fragment {
        public static final String TAG = "permission_request";
        public Callback callback;
        public String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty grantResults, which the platform reports for an interrupted request, starts
            // the flag at false, so it never counts as all granted.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before reporting, so a finished request leaves nothing
            // attached to the activity.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(Arrays.asList(permissions), allGranted);
        }
    }
}
