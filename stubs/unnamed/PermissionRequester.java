// Stand-in for the permission helper library's request: hands on to androidx.core, so the answer
// reaches the activity's onRequestPermissionsResult.
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequester {

    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
