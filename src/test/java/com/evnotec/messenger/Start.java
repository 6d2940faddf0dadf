/*
 * Runs the app under Robolectric on a 360x640dp xhdpi screen with native graphics, starting from
 * the launcher activity. After each activity is set up and made visible, the main looper runs for
 * 8 seconds, the visible texts of its window are printed, and the activity it started next, if
 * any, is built in turn. The last screen's decor view is then drawn to a PNG.
 */
package com.evnotec.messenger;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import chatserver.ChatServer;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as a phone would, from the manifest's launcher
 * activity, following each screen it opens; prints each screen with its visible texts and draws
 * the last one to target/start.png. The chat server replacement runs meanwhile on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // the chat server replacement, where the app's domain resource points
        ChatServer server = new ChatServer(3580).start();
        // Resolves the launcher activity as a home screen does: a MAIN/LAUNCHER intent limited to
        // the app's package, taking the first match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity activity = null;
        // Follows the chain of started activities; it stops when a screen starts none or starts
        // one by an intent with no component, which cannot be built here.
        for (Intent next = launch; next != null && next.getComponent() != null; ) {
            // setup() runs create, start, postCreate and resume; visible() attaches the window so
            // the views get a size.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
            // Lets posted and delayed work of up to 8 seconds run, such as a screen that forwards
            // after a delay.
            ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + texts);
            // Consumes the intent this screen started, so each one is visited once.
            next = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, with full color and alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PICTURE target/start.png");
        server.stop();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // An empty text falls back to the hint, so blank input fields still show what they ask
            // for.
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.append(" [").append(text).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print in the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
