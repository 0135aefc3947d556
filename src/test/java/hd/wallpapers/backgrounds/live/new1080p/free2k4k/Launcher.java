/*
 * Runs the app as an interactive script. main starts the store server and hands the taps to the
 * nested Device test through a system property, because JUnitCore passes no arguments. Device
 * keeps a stack of activity controllers and a parallel list of the intents that asked each screen
 * for a result; the two lists are always pushed and removed together, so their indices stay
 * aligned. start pushes a screen, settle advances real and looper time, follow handles whatever
 * the app started or finished, recursing until things are quiet, and print dumps the visible view
 * tree.
 */
package hd.wallpapers.backgrounds.live.new1080p.free2k4k;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import store.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command. Starts the store API stand-in, then, with Robolectric as the device, the
 * Application from the manifest and the launcher activity as Android would; runs the splash out
 * and prints what the screen shows. Each of the comma-separated taps in the arguments then taps a
 * view on the screen, named by its id or its text ("main_rl_recyclerview#2" taps the third child
 * of that view), and prints the screen that follows; "back" presses the back key and
 * "swipe:<id>" swipes that list up to its end. The device chooses the app's live wallpaper in the
 * wallpaper chooser and answers a gallery pick with the one picture it holds.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        StoreServer.start(StoreServer.DEFAULT_PORT);
        // The arguments are joined with commas and split again in run, so an argument that itself
        // contains a comma becomes several taps.
        System.setProperty("launcher.taps", String.join(",", args));
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        StoreServer.stop();
        // The exit status is 0 only when the Device test passed, and 1 on any failure or error;
        // System.exit also ends any threads still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {

        /** The screens the user has opened, the top one last, each with the intent that asked for its result. */
        private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();
        /**
         * Holds, for each screen in mScreens at the same index, the intent that asked that screen
         * for a result, or null when none did, as with the launch screen.
         */
        private final List<Intent> mAskedBy = new ArrayList<>();
        private Application mApp;
        /**
         * The file URI of the gallery picture, returned as the data of each pick request.
         */
        private Uri mPicture;
        /**
         * The last toast printed. It is static so that it survives across calls, and print reports
         * a toast only when a newer one has appeared.
         */
        private static Toast sToast;

        @Test
        public void run() throws Exception {
            mApp = RuntimeEnvironment.getApplication();
            // Frames run only as the clock moves, so an endless animation can't keep the device busy.
            ShadowChoreographer.setPaused(true);
            // The user allows what the app asks for, and may choose a live wallpaper.
            shadowOf(mApp).grantPermissions(mApp.getPackageManager()
                    .getPackageInfo(mApp.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // This permission lets the chooser step in follow call setWallpaperComponent.
            shadowOf(mApp).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
            // The device's gallery holds one picture.
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File picture = new File(pictures, "picture.jpg");
            pictures.mkdirs();
            // A solid 720x1280 bitmap is saved as a JPEG at quality 90, so the picture file has
            // real image data.
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40, 120, 200));
            try (OutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            mPicture = Uri.fromFile(picture);
            // A gallery activity is registered for an image pick intent, so the app finds a
            // handler when it checks for one; follow then answers the request itself.
            ResolveInfo gallery = new ResolveInfo();
            gallery.activityInfo = shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.gallery", "com.android.gallery.Pick"));
            shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

            // The launch intent comes from the package manager, just as a home screen would get
            // it, and asks for no result.
            start(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()), null);
            String taps = System.getProperty("launcher.taps", "");
            // An empty property gives no taps, because splitting "" would yield one empty tap.
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
                // Once every screen has closed there is nothing left to tap, so the remaining taps
                // are dropped.
                if (mScreens.isEmpty()) {
                    break;
                }
                boolean swipe = tap.startsWith("swipe:");
                // Prints "> back", "> swipe:<id>" or "> tap <name>".
                System.out.println("> " + (tap.equals("back") || swipe ? "" : "tap ") + tap);
                Activity activity = top();
                if (tap.equals("back")) {
                    // The back key goes to the top dialog if one shows, else to the screen.
                    screen(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    screen(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    // "swipe:" is six characters long, so substring(6) leaves only the id of the
                    // list.
                    View view = find(screen(activity), swipe ? tap.substring(6) : tap);
                    if (view == null) {
                        System.out.println("  (nothing named " + tap + " on the screen)");
                        // A name that matches nothing skips settle and follow, and the screen is
                        // not printed again.
                        continue;
                    }
                    if (swipe) {
                        swipe(activity, view);
                    } else {
                        // A tap lands on the view, or on the nearest one around it that takes clicks.
                        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                            view = (View) view.getParent();
                        }
                        view.performClick();
                    }
                }
                settle(activity, 4000);
                follow();
            }
        }

        /** Does what the device does once the app has acted: opens, answers and closes screens. */
        private void follow() throws Exception {
            Activity activity = top();
            boolean opened = false;
            // Drains every activity started since the last call. For each one it takes the top
            // screen's next for-result record and checks whether that record belongs to this
            // intent.
            for (Intent next; (next = shadowOf(mApp).getNextStartedActivity()) != null; ) {
                ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
                // startActivity is a request with code -1, which gets no result
                Intent askedBy = forResult != null && forResult.requestCode >= 0 && forResult.intent.filterEquals(next) ? next : null;
                String action = String.valueOf(next.getAction());
                // Intents for this app's own components open a new screen on the stack. opened
                // then suppresses the final print, because start has already printed the new
                // screen through its own follow.
                if (next.getComponent() != null && mApp.getPackageName().equals(next.getComponent().getPackageName())) {
                    start(next, askedBy);
                    opened = true;
                } else if (askedBy != null && (action.equals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        || action.equals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))) {
                    // The user chooses the app's live wallpaper in the chooser.
                    ServiceInfo service = mApp.getPackageManager().queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE)
                            .setPackage(mApp.getPackageName()), 0).get(0).serviceInfo;
                    ComponentName chosen = new ComponentName(service.packageName, service.name);
                    WallpaperManager.getInstance(mApp).setWallpaperComponent(chosen);
                    System.out.println("> chooses the live wallpaper " + chosen.flattenToShortString());
                    answer(activity, next, Activity.RESULT_OK, null);
                } else if (askedBy != null && action.equals(Intent.ACTION_PICK)) {
                    System.out.println("> picks " + mPicture + " in the gallery");
                    answer(activity, next, Activity.RESULT_OK, new Intent().setData(mPicture));
                } else {
                    System.out.println("> opens " + next);
                }
            }
            // A screen that finishes is closed; the one below comes back with its result.
            for (int i = mScreens.size() - 1; i >= 0; i--) {
                if (!mScreens.get(i).get().isFinishing()) {
                    continue;
                }
                Activity finished = mScreens.get(i).get();
                if (i < mScreens.size() - 1) {
                    mScreens.remove(i).destroy();
                    mAskedBy.remove(i);
                    continue;
                }
                mScreens.remove(i).pause().stop().destroy();
                Intent askedBy = mAskedBy.remove(i);
                System.out.println("> " + finished.getClass().getSimpleName() + " closes");
                // When the last screen closes, nothing is restarted and the stack stays empty, so
                // run drops the remaining taps.
                if (i > 0) {
                    mScreens.get(i - 1).restart();
                    if (askedBy != null) {
                        shadowOf(top()).receiveResult(askedBy, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                    mScreens.get(i - 1).resume();
                    settle(top(), 4000);
                    follow();
                    return;
                }
            }
            // Prints the top screen only if no new screen was opened and one remains.
            if (!opened && !mScreens.isEmpty()) {
                print(top());
            }
        }

        /** Answers a request of the app that another app would take, and shows what follows. */
        private void answer(Activity activity, Intent request, int resultCode, Intent data) throws Exception {
            // The shadow calls onActivityResult on the activity as if the other app had answered
            // the request with this code and data.
            shadowOf(activity).receiveResult(request, resultCode, data);
            settle(activity, 4000);
        }

        /**
         * The old top is paused before the new screen is created and stopped after the new one has
         * been set up, in the same order Android uses; setup carries the new activity through
         * create, start, resume and becoming visible. Ten seconds of settling lets longer startup
         * work run through.
         */
        private void start(Intent intent, Intent askedBy) throws Exception {
            System.out.println("> start " + intent.getComponent().getShortClassName());
            if (!mScreens.isEmpty()) {
                mScreens.get(mScreens.size() - 1).pause();
            }
            // The activity class is loaded by its component name; asSubclass throws if the named
            // class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (!mScreens.isEmpty()) {
                mScreens.get(mScreens.size() - 1).stop();
            }
            mScreens.add(controller);
            mAskedBy.add(askedBy);
            settle(controller.get(), 10000);
            follow();
        }

        /**
         * Requires at least one screen on the stack.
         */
        private Activity top() {
            return mScreens.get(mScreens.size() - 1).get();
        }

        /**
         * Drags a finger up the list, holding it still before lifting so that nothing flings,
         * until the list can't scroll on.
         */
        private static void swipe(Activity activity, View list) throws InterruptedException {
            // The drag runs down the middle of the list from 80% to 20% of its height. For
            // example, a list at y=100 that is 1000 px tall is dragged from 900 to 300 in ten
            // moves of 60 px each.
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() / 2f;
            float from = at[1] + list.getHeight() * 0.8f;
            float to = at[1] + list.getHeight() * 0.2f;
            // Stops after 50 drags, or sooner once the list cannot scroll further down.
            for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
                long down = SystemClock.uptimeMillis();
                touch(activity, down, MotionEvent.ACTION_DOWN, x, from);
                for (int step = 1; step <= 10; step++) {
                    touch(activity, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10);
                }
                // Holding 100 ms before the last move and the lift leaves almost no velocity, so
                // the lift starts no fling.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                touch(activity, down, MotionEvent.ACTION_MOVE, x, to);
                touch(activity, down, MotionEvent.ACTION_UP, x, to);
                // The real sleep gives background threads, such as page loads set off by the
                // scroll, time to run.
                Thread.sleep(150);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }

        private static void touch(Activity activity, long down, int action, float x, float y) {
            // Each event first moves the looper 10 ms on, so every event in a gesture has a later
            // event time; all of them share the gesture's down time, and their meta state is 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            screen(activity).dispatchTouchEvent(event);
            event.recycle();
        }

        /**
         * Lets background work (network, downloads) finish and runs the main looper on for the
         * given time; drawing the screen moves scrolling views (the pager) along as a frame would.
         */
        private static void settle(Activity activity, long millis) throws InterruptedException {
            // Runs 20 rounds. Each round sleeps 150 ms of real time, so 3 s in all go to
            // background threads, then advances the looper by a twentieth of millis (200 ms when
            // millis is 4000) and draws the decor view. The bitmap is at least 1x1 because
            // createBitmap rejects a size of zero.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(150);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 20));
                View screen = screen(activity);
                screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888)));
            }
        }

        /**
         * Returns the latest dialog's decor view only if that dialog is showing and belongs to
         * this activity, else the activity's own decor view. Ownership is checked by unwrapping
         * ContextWrappers, such as a themed wrapper, down to the Activity. Taps, swipes, back
         * presses and printing therefore all reach a showing dialog first.
         */
        private static View screen(Activity activity) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            Context owner = dialog != null ? dialog.getContext() : null;
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            return dialog != null && dialog.isShowing() && owner == activity ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        }

        /**
         * Searches depth first from this view and skips views that are not on screen, together
         * with their subtrees. A view matches by its id entry name or by its exact text, and a
         * "#n" suffix selects child n of the match; for example, "main_rl_recyclerview#2" gives
         * the third child.
         */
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

        /**
         * Prints a toast line only when a toast newer than the last one printed exists, then the
         * screen's class name and its tree.
         */
        private static void print(Activity activity) {
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != sToast) {
                sToast = toast;
                System.out.println("> toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            System.out.println("[" + activity.getClass().getSimpleName() + "]");
            print(screen(activity), "  ");
        }

        /**
         * Prints views that have an id or some content to show. A RecyclerView shows its adapter's
         * item count and a ViewPager shows its zero-based current page out of its count; views
         * with neither an id nor content are left out, but their children are still printed one
         * level deeper.
         */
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

        /**
         * True only if the view is VISIBLE and some part of it lies within the visible area of the
         * window.
         */
        private static boolean onScreen(View view) {
            return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
        }

        /**
         * Ids of 0 or less, such as NO_ID, give null; ids that are not in the resources make
         * getResourceEntryName throw, and this also gives null.
         */
        private static String idName(View view) {
            try {
                return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
