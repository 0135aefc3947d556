package hd.wallpapers.backgrounds.live.new1080p.free2k4k;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import store.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command. Starts the store API stand-in, then, with Robolectric as the device, the
 * Application from the manifest and the launcher activity as Android would; runs the splash out
 * and prints what the screen shows. Each of the comma-separated taps in the arguments then taps a
 * view on the screen, named by its id or its text ("main_rl_recyclerview#2" taps the third child
 * of that view), and prints the screen that follows.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
        System.setProperty("launcher.taps", String.join(",", args));
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        StoreServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // The user allows what the app asks for.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = start(launch);
            String taps = System.getProperty("launcher.taps", "");
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
                System.out.println("> tap " + tap);
                View view = find(screen(activity), tap);
                if (view == null) {
                    System.out.println("  (nothing named " + tap + " on the screen)");
                    continue;
                }
                // A tap lands on the view, or on the nearest one around it that takes clicks.
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle(activity);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    activity = start(next);
                } else {
                    if (next != null) {
                        System.out.println("> opens " + next);
                    }
                    print(activity);
                }
            }
        }

        private static Activity start(Intent intent) throws Exception {
            System.out.println("> start " + intent.getComponent().getShortClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(activity);
            print(activity);
            return activity;
        }

        /**
         * Lets background work (network, downloads) finish and runs the main looper on; drawing
         * the screen moves scrolling views (the pager) along as a frame would.
         */
        private static void settle(Activity activity) throws InterruptedException {
            for (int i = 0; i < 20; i++) {
                Thread.sleep(150);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                View screen = screen(activity);
                screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888)));
            }
        }

        private static View screen(Activity activity) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        }

        private static View find(View view, String name) {
            String[] parts = name.split("#");
            if (!onScreen(view)) {
                return null;
            }
            if (parts[0].equals(idName(view)) || view instanceof TextView && parts[0].contentEquals(((TextView) view).getText())) {
                return parts.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1])) : view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), name);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static void print(Activity activity) {
            System.out.println("[" + activity.getClass().getSimpleName() + "]");
            print(screen(activity), "  ");
        }

        private static void print(View view, String indent) {
            if (!onScreen(view)) {
                return;
            }
            String id = idName(view);
            String line = view instanceof TextView && ((TextView) view).length() > 0 ? "\"" + ((TextView) view).getText() + "\"" : "";
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                line = ((RecyclerView) view).getAdapter().getItemCount() + " items";
            } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                line = "page " + ((ViewPager) view).getCurrentItem() + " of " + ((ViewPager) view).getAdapter().getCount();
            }
            if (id != null || !line.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " " + id : "") + (line.isEmpty() ? "" : " " + line));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }

        private static boolean onScreen(View view) {
            return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
        }

        private static String idName(View view) {
            try {
                return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
