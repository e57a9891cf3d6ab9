package com.seldelin.shared.applications;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import app.provider.ApplicationsContract;

import com.seldelin.shared.SeldelinBaseApps;
import com.seldelin.shared.applications.provider.model.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    private static Application read(Object... row) {
        // MatrixCursor starts before the first row, so moveToFirst is needed before fromCursor
        // reads. The returned Application is used after try-with-resources has closed the cursor.
        try (MatrixCursor cursor = new MatrixCursor(ApplicationsContract.PROJECTION)) {
            cursor.addRow(row);
            cursor.moveToFirst();
            return Application.fromCursor(cursor);
        }
    }

    private static Application notes() {
        // Values follow PROJECTION order. The package and activity class are the sixth and seventh
        // values, which the launch test expects back as the component.
        return read(7L, "Cafe", "Café", "d", "c", "org.example.notes", "org.example.notes.Main", null, 0, 123L, 1, 0, "cd");
    }

    @Test
    public void fromCursorGivesNullForARowThatCannotBeReadWhole() {
        // A cursor with only an _id column cannot supply the other fields, and fromCursor returns
        // null instead of throwing.
        try (MatrixCursor shortRow = new MatrixCursor(new String[]{"_id"})) {
            shortRow.addRow(new Object[]{1L});
            shortRow.moveToFirst();
            assertNull(Application.fromCursor(shortRow));
        }
    }

    @Test
    public void launchIntentStartsTheActivityInANewTask() {
        Intent intent = notes().getLaunchIntent();
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.Main"), intent.getComponent());
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void cacheIconWritesTheLauncherIconEvenWhenItWasDrawnForTheCall() {
        android.app.Application context = RuntimeEnvironment.getApplication();
        LauncherApps.install(context, "org.example.notes", "org.example.notes.Main", "Notes");
        // not a BitmapDrawable: the bitmap is made for the call and recycled after the write
        shadowOf(context.getPackageManager()).setApplicationIcon("org.example.notes", new ColorDrawable(0xFF00FF00));
        Application app = notes();
        // The file is deleted first, so the exists check proves that cacheIcon wrote it during
        // this test.
        app.getImageFile().delete();
        app.cacheIcon();
        assertTrue(app.getImageFile().exists());
        // decodeFile returns null for a file that is not a readable image, so this checks the
        // file's content and not just its presence.
        assertNotNull(BitmapFactory.decodeFile(app.getImageFile().getPath()));
        // iconLoading is false again once the write has finished.
        assertFalse(app.iconLoading);
    }

    @Test
    public void requestImageAsksTheApplicationsAppOnceAMinuteAndExtractsTheIcon() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        // The applications app is installed so that requestImage has an app to ask.
        LauncherApps.install(context, SeldelinBaseApps.APPLICATIONS.getPackageName(), null, null);
        LauncherApps.install(context, "org.example.notes", "org.example.notes.Main", "Notes");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Application app = notes();
        app.getImageFile().delete();
        // Two calls in a row: the count below must find only one fetch broadcast, because the
        // second call falls within the same minute.
        app.requestImage(activity);
        app.requestImage(activity);
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // Counts only broadcasts with the fetch action among everything sent.
        long fetches = sent.stream().filter(i -> "com.seldelin.intent.action.applications.fetch.local.image".equals(i.getAction())).count();
        assertEquals(1, fetches);
        // The image file appears later, so the test waits for it instead of checking at once.
        waitFor(() -> app.getImageFile().exists());
    }
}
