/*
 * Drives the app as a launch would: it finds every launcher activity in the app's package, starts
 * each one, and runs its main looper. It then prints the screen's title and visible text. It
 * follows the screen each one starts, depth first, up to MAX_SCREENS deep. CloudServer and
 * DeviceSimulator are started once for the class and stopped after it.
 */
package com.garritia.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.CloudServer;
import standin.DeviceSimulator;

/**
 * The app's host here: it starts the stand-ins, Robolectric creates HomeApp from the manifest,
 * and this starts each launcher activity, follows the screens it opens, and prints what each shows. Run it with the README's
 * start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * The launcher screen counts as depth 1, so at most three further screens follow from it.
     */
    private static final int MAX_SCREENS = 4;
    private static CloudServer cloud;
    private static DeviceSimulator devices;

    /**
     * The cloud server stand-in, on the port the surefire settings point the app at, and the
     * device stand-in.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        // The port comes from the system property smarthome.cloudPort, or is 10004 when that is
        // not set.
        cloud = new CloudServer(Integer.getInteger("smarthome.cloudPort", 10004));
        cloud.start();
        devices = new DeviceSimulator();
    }

    @AfterClass
    public static void stopStandIns() {
        cloud.stop();
        devices.stop();
    }

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            show(new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name), 1);
        }
    }

    private void show(Intent intent, int depth) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> screen;
        try {
            // A launcher entry whose class cannot be loaded is reported and skipped instead of
            // failing the run.
            screen = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("screen " + name + ": not built yet");
            return;
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Advances the main looper's clock by four seconds and runs what falls due, so delayed
        // work the screen posted has run before it is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("screen " + name + ": title \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
        // Only the first screen this one started is followed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null && depth < MAX_SCREENS) {
            show(next, depth + 1);
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // Any TextView with text is printed, which covers subclasses such as buttons and edit
        // fields.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
