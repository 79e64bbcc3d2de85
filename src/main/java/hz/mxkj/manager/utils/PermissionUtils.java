package hz.mxkj.manager.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks; a missing permission is requested and the caller handles the
 * result in onRequestPermissionsResult under the request code below.
 */
public class PermissionUtils {

    /**
     * Callers match these in onRequestPermissionsResult; keep them distinct from other request
     * codes used in the same activity.
     */
    public static final int REQUEST_CODE_CAMERA = 10002;
    public static final int REQUEST_CODE_CONTACTS = 10006;

    /**
     * Camera and storage (photos are saved to external storage).
     */
    public static boolean checkCameraPermission(Activity activity) {
        return checkPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
    }

    public static boolean checkContactsPermission(Activity activity) {
        return checkPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, REQUEST_CODE_CONTACTS);
    }

    /**
     * Returns true only when every permission is already granted. At the first missing one the
     * whole group is requested, not just the missing ones, and false is returned; the answer
     * arrives later in onRequestPermissionsResult.
     */
    private static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * The system settings page of this app, where the user can grant denied permissions.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed when context is not an activity, since starting an activity from another context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
