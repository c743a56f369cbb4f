/*
 * Robolectric tests of the permission proxy activity, which reads a permission name and an
 * optional message string id from its intent. If the permission is already held, it finishes at
 * once. If the package manager says a rationale should be shown, it first shows an alert: the
 * required-permission text, a blank line and the message, and it requests only on OK. Otherwise it
 * requests under code 100 straight away. Robolectric only records requests, so the answer is
 * delivered by calling onRequestPermissionsResult directly.
 */
package lib3c.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import ccc71.lr.R;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_activity_permissionTest extends AppTestCase {
    /**
     * Robolectric reports this permission as denied until it is granted, which is why the first
     * test sees a request.
     */
    private static final String PERMISSION = Manifest.permission.POST_NOTIFICATIONS;


    /**
     * The proxy asks for the permission named in its intent (request 100) and finishes when the
     * answer comes.
     */
    @Test
    public void asksForThePermissionThenFinishes() {
        lib3c_activity_permission proxy = Robolectric.buildActivity(lib3c_activity_permission.class,
                new Intent().putExtra("permission", PERMISSION)).setup().get();
        // The request is only recorded; no prompt answers it, so the proxy stays open until the
        // result below.
        ShadowActivity.PermissionsRequest request = shadowOf(proxy).getLastRequestedPermission();
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        assertEquals(100, request.requestCode);
        assertFalse(proxy.isFinishing());

        // A denial is enough to finish the proxy, so finishing does not depend on the answer.
        proxy.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(proxy.isFinishing());
    }

    /**
     * A permission already held needs no asking: the proxy finishes at once. When the system
     * says the permission needs explaining, the caller's message is shown first and the request
     * is made on OK.
     */
    @Test
    public void finishesAtOnceWhenHeldAndExplainsWhenAsked() throws Exception {
        // Granted before the proxy is built, so the check made during its creation finds the
        // permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        lib3c_activity_permission held = Robolectric.buildActivity(lib3c_activity_permission.class,
                new Intent().putExtra("permission", PERMISSION)).setup().get();
        assertTrue(held.isFinishing());
        assertNull(shadowOf(held).getLastRequestedPermission());

        // Denied again and marked as needing a rationale, which sends the next proxy to the
        // explanation dialog instead of a request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(PERMISSION, true);
        lib3c_activity_permission proxy = Robolectric.buildActivity(lib3c_activity_permission.class,
                new Intent().putExtra("permission", PERMISSION).putExtra("message", R.string.prefs_shortcut_notif))
                .setup().get();
        assertNull(shadowOf(proxy).getLastRequestedPermission());
        AlertDialog explain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = ((TextView) explain.findViewById(android.R.id.message)).getText().toString();
        // The full message is the assertion's text, so a failure shows what was displayed.
        assertTrue(message, message.startsWith(proxy.getString(R.string.required_permission)));
        assertTrue(message, message.endsWith("\n\n" + proxy.getString(R.string.prefs_shortcut_notif)));
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request need not be made within performClick, so the test polls for it.
        assertTrue(waitFor(() -> shadowOf(proxy).getLastRequestedPermission() != null));
        assertEquals(100, shadowOf(proxy).getLastRequestedPermission().requestCode);
    }
}
