/*
 * Adapts the runtime-permission request to the ActivityResultContract API, turning an array of
 * permission names into a map from each name to whether it was granted. Before anything is
 * launched, getSynchronousResult answers directly when nothing is requested or everything is
 * already granted. Otherwise the launcher sends the intent from createIntent, and parseResult
 * reads the system's reply using the same action and extra keys that createRequestIntent writes.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionRequestContract
        extends ActivityResultContract<String[], Map<String, Boolean>> {

  @NonNull
  @Override
  public Intent createIntent(@NonNull Context context, String[] input) {
    return createRequestIntent(input);
  }

  @Override
  public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(
          @NonNull Context context,
          String[] input
  ) {
    // A null and an empty input both give an empty map without showing any dialog.
    if (input == null || input.length == 0) {
      // No permissions are requested.
      return new ActivityResultContract.SynchronousResult<>(Collections.emptyMap());
    }

    // Duplicate names in the input collapse into a single entry.
    Map<String, Boolean> statuses = new ArrayMap<>();
    boolean allGranted = true;

    for (String permission : input) {
      int status = ContextCompat.checkSelfPermission(context, permission);

      boolean isGranted = (status == PackageManager.PERMISSION_GRANTED);
      statuses.put(permission, isGranted);
      if (!isGranted) allGranted = false;
    }

    // Returning null when any permission is missing tells the launcher to fall through to
    // createIntent and ask the system.
    return allGranted ? new ActivityResultContract.SynchronousResult<>(statuses) : null;
  }

  @NonNull
  @Override
  public Map<String, Boolean> parseResult(int resultCode, @Nullable Intent intent) {
    // Cancelled requests and missing result data yield an empty map rather than false entries.
    if (resultCode != Activity.RESULT_OK) return Collections.emptyMap();
    if (intent == null) return Collections.emptyMap();

    String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
    int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

    if (grantResults == null || permissions == null) return Collections.emptyMap();

    Map<String, Boolean> result = new HashMap<>();
    // Pairs the two arrays by index; for example, permissions [CAMERA] with grantResults
    // [PERMISSION_GRANTED] yields {CAMERA=true}.
    for (int i = 0; i < permissions.length; i++) {
      result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
    }
    return result;
  }

  /**
   * The action and extra key must match the strings read back in parseResult().
   */
  static Intent createRequestIntent(final String[] permissions) {
    return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
  }
}
