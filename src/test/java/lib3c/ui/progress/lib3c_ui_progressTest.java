/*
 * Robolectric tests of the progress screen and the services that hold progress items. Each test
 * adds an item to the service's static list and registers the service's binder with Robolectric.
 * It then starts the screen with an intent that names the item by its hash code. The screen binds,
 * the service matches the item and sets its messenger and isDialog, and the service's messages
 * fill the dialog. Later changes go through sendUpdate, while the background and cancel buttons
 * hand the item to a notification or remove it.
 */
package lib3c.ui.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import core.ProgressItem;
import lib3c.ui.widgets.lib3c_progress_bar;
import ccc71.lr.R;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_ui_progressTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropStatics() throws Exception {
        // Both lists are static and outlive a test; clearing them keeps one test's items and
        // screens out of the next.
        lib3c_progress_service.progressItems.clear();
        lib3c_ui_progress.activities.clear();
    }

    /**
     * A progress screen for a running item binds to the progress service, which sends it the
     * item's state and then each update: the title, message and one bar, or two, with their
     * percentages, of large counts too.
     */
    @Test
    public void showsTheItemsProgressFromTheServicesMessages() throws Exception {
        // The item starts at 50 of 200, shown in the dialog as "50 / 200" and 25%.
        ProgressItem item = item();
        // Registered before the screen is built, so the screen's bind reaches this instance.
        ServiceController<lib3c_progress_service> service = bindable(lib3c_progress_service.class);
        lib3c_ui_progress screen = Robolectric.buildActivity(lib3c_ui_progress.class, screenFor(item)).setup().get();
        AlertDialog dialog = screen.dialog;
        // Binding and the first state message arrive after setup returns, so the test polls until
        // the messenger is set and the count shows the starting values.
        assertTrue(waitFor(() -> item.messenger != null && "50 / 200".equals(text(dialog, R.id.count1))));
        assertTrue(item.isDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Copying", text(dialog, R.id.message));
        assertEquals("25%", text(dialog, R.id.percent1));
        assertEquals(200, ((lib3c_progress_bar) dialog.findViewById(R.id.progress1)).getMax());
        // No second maximum is set on the item, so the second bar's row stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_progress2).getVisibility());

        item.msg = "Copying b.txt";
        item.progress1 = 150;
        item.max2 = 4;
        item.progress2 = 1;
        // Pushes the item's current fields to its bound screen: 150 of 200 gives 75%, and 1 of 4
        // shows the second bar at 25%.
        lib3c_progress_service.sendUpdate(item);
        assertTrue(waitFor(() -> "75%".equals(text(dialog, R.id.percent1))));
        assertEquals("Copying b.txt", text(dialog, R.id.message));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_progress2).getVisibility());
        assertEquals("1 / 4", text(dialog, R.id.count2));
        assertEquals("25%", text(dialog, R.id.percent2));

        // Here 500000000 of 2000000000 and 300000000 of 400000000. Either progress times 100
        // exceeds the int range, yet the dialog must still read 25% and 75%.
        item.progress1 = (item.max1 = 2000000000) / 4;
        item.progress2 = (item.max2 = 400000000) / 4 * 3;
        lib3c_progress_service.sendUpdate(item);
        assertTrue(waitFor(() -> "25%".equals(text(dialog, R.id.percent1)) && "75%".equals(text(dialog, R.id.percent2))));
    }

    /**
     * "Background" closes the screen and leaves the item to the service, which then shows it as
     * its foreground notification; "Cancel" closes the screen and removes the item, and with no
     * item left the service is stopped.
     */
    @Test
    public void backgroundHandsTheItemToANotificationAndCancelRemovesIt() throws Exception {
        ProgressItem item = item();
        ServiceController<lib3c_progress_service> service = bindable(lib3c_progress_service.class);
        lib3c_ui_progress screen = Robolectric.buildActivity(lib3c_ui_progress.class, screenFor(item)).setup().get();
        // isDialog turns true once the service has matched the screen's id to the item.
        assertTrue(waitFor(() -> item.isDialog));
        Button background = screen.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.text_op_background), background.getText().toString());
        background.performClick();
        // After Background the service clears the item's messenger and isDialog, and the screen
        // finishes.
        assertTrue(waitFor(() -> !item.isDialog && item.messenger == null));
        assertTrue(screen.isFinishing());
        // Robolectric only records the start, so the intent is delivered with startCommand to the
        // same service instance.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(lib3c_progress_service.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1);
        // The foreground notification carries the item's title and its first bar, 50 of 200.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Backup", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(200, shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(50, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        // A second screen for the same item binds to it again.
        lib3c_ui_progress again = Robolectric.buildActivity(lib3c_ui_progress.class, screenFor(item)).setup().get();
        assertTrue(waitFor(() -> item.isDialog));
        // The negative button is Cancel; the item is removed on the service side after the click
        // returns, so the test polls the static list.
        again.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> lib3c_progress_service.progressItems.isEmpty()));
        assertTrue(again.isFinishing());
        // With no item left, the service's stop is recorded as a stopped service.
        assertEquals(lib3c_progress_service.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * A screen asked for with "ccc71.progress.ui" binds the UI progress service; an
     * indeterminate one shows a spinner and the message, no bar and no button, and the service closes it
     * when its item is stopped.
     */
    @Test
    public void theUiServiceClosesAnIndeterminateScreen() throws Exception {
        ProgressItem item = item();
        // This service is the one bound because the intent below carries "ccc71.progress.ui".
        ServiceController<lib3c_ui_progress_service> service = bindable(lib3c_ui_progress_service.class);
        lib3c_ui_progress screen = Robolectric.buildActivity(lib3c_ui_progress.class, screenFor(item)
                .putExtra("ccc71.progress.ui", true).putExtra("ccc71.progress.indeterminate", true)
                .putExtra("ccc71.progress.cancellable", false)).setup().get();
        assertTrue(waitFor(() -> item.isDialog));
        AlertDialog dialog = screen.dialog;
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.spinner).getVisibility());
        assertEquals("Copying", text(dialog, R.id.message));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_progress1).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // stopById takes the same hash code the screen's intent carries as its id, and the screen
        // finishes in response.
        service.get().stopById(app, item.hashCode());
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(lib3c_ui_progress_service.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The item starts at 50 of 200 with no second bar; the add holds the list's own lock, the lock
     * the list is guarded by.
     */
    private ProgressItem item() {
        ProgressItem item = new ProgressItem();
        item.title = "Backup";
        item.msg = "Copying";
        item.max1 = 200;
        item.progress1 = 50;
        synchronized (lib3c_progress_service.progressItems) {
            lib3c_progress_service.progressItems.add(item);
        }
        return item;
    }

    /** The screen's intent for the item, as the operation that runs it starts it. */
    private static Intent screenFor(ProgressItem item) {
        // The item's hash code serves as its id: the service finds the item by it, and stopById
        // takes the same value.
        return new Intent().putExtra(Intent.EXTRA_TITLE, item.title).putExtra("ccc71.progress.msg", item.msg)
                .putExtra("ccc71.background.activity_id", item.hashCode());
    }

    /** The service, created as Android creates it when the screen binds to it. */
    private <T extends lib3c_progress_service> ServiceController<T> bindable(Class<T> type) {
        // create() runs onCreate. The binder from onBind(null) is then registered for an intent
        // naming the component, so the screen's bindService connects to this instance.
        ServiceController<T> service = Robolectric.buildService(type).create();
        ComponentName name = new ComponentName(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
                service.get().onBind(null));
        return service;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
