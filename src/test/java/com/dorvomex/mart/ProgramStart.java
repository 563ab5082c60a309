/*
 * Runs the app under Robolectric as a single test. start() first launches the backend stub so the
 * app's calls have somewhere to go, then builds the activity that launcherActivity finds. It idles
 * the main looper so that posted work settles, and finally reports the screen through visibleText
 * and screenshot. LauncherTest also uses launcherActivity, so both agree on which screen opens
 * first.
 */
package com.dorvomex.mart;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's host here: starts the backend stand-in and the manifest's launcher activity under
 * Robolectric, prints the text the screen shows and saves it as target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    /**
     * The launcher activity that the manifest declares.
     */
    public static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        // Only this app's package is searched, so a launcher activity from another package can't
        // be picked.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first match is taken; with no match, get(0) throws IndexOutOfBoundsException.
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        // Walks the view tree depth first and writes one line per non-empty TextView; a view that
        // isn't visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint instead, so an empty EditText still prints its prompt.
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0)
                text.append(shown).append('\n');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // The root must already be laid out; a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        StandIn.start();
        Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":\n" + visibleText(activity.getWindow().getDecorView()));
        // The relative path resolves against the working directory, and screenshot creates target/
        // on the first run.
        File file = new File("target/screen.png");
        screenshot(activity, file);
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
