/*
 * Lets a screen ask for several runtime permissions in one call and learn the outcome through
 * PermissionListener. requestRunTimePermission drops the permissions already held and stores the
 * listener. The system's answer then arrives in onRequestPermissionsResult, which sorts the
 * results and calls the listener once. Only one request is tracked at a time, because a second
 * call replaces the stored listener.
 */
package com.dalsanex.zunyi.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: asks for runtime permissions and tells the given listener which
 * were granted and which denied.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tags requests made by this class, so results of other requests in the activity are passed
     * over.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x10;

    private PermissionListener mListener;

    /**
     * Asks for the permissions not yet held. When all are already held the listener hears
     * onGranted() at once.
     */
    public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already held, no system dialog appears and the listener is called at
        // once. The listener also stays stored until a result arrives or another request replaces
        // it.
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mListener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays, so index i pairs a permission with its
        // result. For example, CAMERA and LOCATION with GRANTED and DENIED give granted [CAMERA]
        // and denied [LOCATION].
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // The field is cleared before the callback runs, so a callback that starts a new request
        // keeps its own listener instead of having it wiped.
        PermissionListener listener = mListener;
        mListener = null;
        // An empty result array means the request was interrupted. It takes the partial path with
        // two empty lists instead of counting as granted.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.onGranted();
        } else {
            // On any denial both partial callbacks run, granted first, even when the granted list
            // is empty.
            listener.onGranted(granted);
            listener.onDenied(denied);
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public interface PermissionListener {

        void onGranted();

        void onGranted(List<String> grantedList);

        void onDenied(List<String> deniedList);
    }
}
