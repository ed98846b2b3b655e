// Stand-in for the permission helper library's check: hands on to androidx.core.
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
