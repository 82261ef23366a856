/*
 * Exercises PermissionRequestContract against the androidx permission-request action and extra
 * keys: the launch intent, the shortcuts that skip launching, and parsing of the returned grant
 * array. Grant codes pair with the requested names by position.
 */
package permission

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestContractTest {
    /**
     * Robolectric's application, whose shadow lets a test grant permissions partway through.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val contract = PermissionRequestContract()
    private val both = arrayOf(CAMERA, RECORD_AUDIO)

    @Test
    fun requestIntentAndTheShortCuts() {
        val intent = contract.createIntent(app, both)
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.action)
        assertArrayEquals(both, intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"))

        // An empty request answers at once with an empty map; with only CAMERA granted the answer
        // is null, so the request must be launched; once both are granted it answers with both
        // true.
        assertEquals(emptyMap<String, Boolean>(), contract.getSynchronousResult(app, emptyArray())!!.value)
        shadowOf(app).grantPermissions(CAMERA)
        assertNull(contract.getSynchronousResult(app, both))
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        assertEquals(mapOf(CAMERA to true, RECORD_AUDIO to true), contract.getSynchronousResult(app, both)!!.value)
    }

    @Test
    fun parseResult() {
        // The result reuses the request intent, so its permission names line up by index with the
        // grant codes.
        val result = contract.createIntent(app, both).putExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals(mapOf(CAMERA to true, RECORD_AUDIO to false), contract.parseResult(Activity.RESULT_OK, result))
        // A cancelled result or a missing intent yields an empty map, not false entries.
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_CANCELED, result))
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_OK, null))
    }
}
