package com.dranotec.sportsclublite.principal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;

import com.dranotec.sportsclublite.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Drives the app's screens under Robolectric as a user does, and reads what they leave behind. */
public final class Screens {

    private Screens() {
    }

    /** A screen that another one started, with the intent and request code it was started with. */
    static final class Started<T extends Activity> {
        final T activity;
        final Intent intent;
        final int requestCode;

        Started(T activity, Intent intent, int requestCode) {
            this.activity = activity;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The club list as COMENZAR opens it, with the SD card mounted. */
    static DialogoSeleccionBD clubList() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return open(DialogoSeleccionBD.class, new Intent());
    }

    /** Opens the screen that {@code from} started last; fails when it started none. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> Started<T> next(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen was started", started);
        try {
            Class<T> type = (Class<T>) Class.forName(started.intent.getComponent().getClassName());
            return new Started<>(open(type, started.intent), started.intent, started.requestCode);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that {@code child} finished with back to the screen that started it. */
    static void returnTo(Activity parent, Started<?> child) {
        ShadowActivity shadow = shadowOf(child.activity);
        shadowOf(parent).receiveResult(child.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /**
     * Waits for a reload of the player list that runs on a worker thread behind the progress
     * dialog, and for the message the worker posts after closing it.
     */
    static void awaitReload(DialogoSeleccionJugadores players) throws InterruptedException {
        for (int i = 0; i < 200 && players.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        Thread.sleep(50);
        idle();
    }

    /** Waits for a worker thread of {@code activity} to start the next screen. */
    static void awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    /** Picks a context menu item for the list row at {@code position}. */
    static void contextItem(Activity activity, int itemId, int position) {
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        activity.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        idle();
    }

    static AlertDialog alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog is shown", dialog);
        return dialog;
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen. */
    static void answer(int which) {
        alert().getButton(which).performClick();
        idle();
    }

    /** Loads the example club from the club list and opens it, as botonEjemplo01 does. */
    static Started<DialogoSeleccionJugadores> exampleClub(DialogoSeleccionBD clubList) throws InterruptedException {
        // Robolectric keeps one list of started screens for the whole app: older ones are dropped first.
        while (shadowOf(clubList).getNextStartedActivity() != null) {
            // dropped
        }
        click(clubList, R.id.botonEjemplo01);
        awaitStarted(clubList);
        return next(clubList);
    }

    /** Each row of the query, its columns joined with "|". */
    public static List<String> rows(Context context, String database, String sql, String... args) {
        SQLiteDatabase db = context.openOrCreateDatabase(database, 0, null);
        Cursor c = db.rawQuery(sql, args);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }
}
