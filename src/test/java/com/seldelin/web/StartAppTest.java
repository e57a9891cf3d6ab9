/*
 * Runs the whole app start under Robolectric with native graphics, so the screen can be drawn into
 * a real bitmap. A local search server's URL is passed to the app through a system property. A
 * bound settings service and two content providers are registered before the activity is built, so
 * they are in place when WebActivity starts. The test then drains the main looper, walks the decor
 * view tree for visible texts and saves the drawing as PNG. The server is stopped before the
 * assertions run.
 */
package com.seldelin.web;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.android.providers.contacts.ContactsProvider;
import com.duckduckgo.html.SearchServer;
import com.seldelin.applications.provider.ApplicationsProvider;
import com.seldelin.home.settings.HomeSettingsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Registers the stand-ins of stubs/ (the search server, the Home app's settings service, the
 * Applications app's and the contacts provider), then starts the app as Android does (WebApplication, then WebActivity from its launcher intent, or from a
 * VIEW intent when -Dstart.url is given), prints the texts the screen shows and writes a screenshot
 * (-Dstart.png, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void startsAndShowsTheScreen() throws Exception {
        // Passes 0 as the port; the address the app will use is read back from url() rather than
        // built here.
        SearchServer server = SearchServer.start(0);
        System.setProperty("seldelin.search.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // From here on, bindService with an intent carrying this descriptor action and package
        // connects to this HomeSettingsService instance, under the given component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HomeSettingsService.DESCRIPTOR).setPackage(HomeSettingsService.PACKAGE),
                new ComponentName(HomeSettingsService.PACKAGE, HomeSettingsService.class.getName()),
                new HomeSettingsService(app));
        // Each provider is registered under its authority, so content resolver calls on that
        // authority reach it.
        Robolectric.setupContentProvider(ApplicationsProvider.class, ApplicationsProvider.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);

        String url = System.getProperty("start.url");
        Intent intent = url == null || url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setup() runs create, start, postCreate, resume and visible, so the view tree is attached
        // and laid out with a size before it is drawn.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so the texts and drawing reflect
        // the settled screen.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("The screen shows: " + texts);

        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // start.png picks the output file; its parent directory is not created here, so opening
        // the stream fails if it does not exist.
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // Stopping the server before the asserts means a failing assertion still leaves it
        // stopped.
        server.stop();
        assertTrue(png.length() > 0);
        // The texts are checked only for a launcher start; a VIEW start is checked only for a
        // non-empty PNG.
        if (url == null || url.isEmpty()) {
            assertTrue(texts.contains(activity.getString(R.string.web_initial_fragment_title)));
            assertTrue(texts.contains(activity.getString(R.string.web_initial_fragment_surf_on_internet)));
            assertTrue(texts.contains(activity.getString(R.string.web_initial_fragment_search_on_internet)));
            assertTrue(texts.contains(activity.getString(R.string.web_initial_fragment_select_bookmark)));
        }
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE is skipped together with its
     * whole subtree, so texts inside INVISIBLE or GONE containers are never collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            texts.add("[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, so blank labels and empty fields add no entries.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
