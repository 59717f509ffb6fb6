// Stand-in for the phone that hosts the app: under Robolectric it does what Android and a user would do
// (launcher start, activity stack and results, services, broadcasts, camera/gallery and permission answers,
// GPS fixes, notifications) and reads a user's commands, one a line.
package stubs.phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Object[]> callers = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** camera/gallery and other system requests waiting for an answer: {caller, IntentForResult} */
    public final List<Object[]> requests = new ArrayList<>();
    private int toastsSeen, systemSeen;
    /** what the app asked of other apps (installer, system settings...), newest last */
    public final List<Intent> system = new ArrayList<>();
    public String lastToast;

    public Phone() {
        // With this off, an intent that matches no activity raises nothing when the app starts it,
        // unlike Android, which throws ActivityNotFoundException. Instead, start records such
        // intents in requests or system and opens nothing.
        shadowOf(app).checkActivities(false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 8_000_000, 4_000_000, 4_000_000);  // storage: 32 GB, half of it free
        // the services of the manifest answer bindService with their own binder, as Android would
        try {
            for (android.content.pm.ServiceInfo si : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                Intent i = new Intent().setClassName(app, si.name);
                android.os.IBinder b = service(i).get().onBind(i);
                if (b != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, new ComponentName(app, si.name), b);
            }
            // the app runs in a new process: the location singleton of an earlier run (with that run's Context) is gone
            java.lang.reflect.Field loc = Class.forName("com.cyvoza.lib_baidu.LocationHelper").getDeclaredField("mInstance");
            loc.setAccessible(true);
            loc.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher entry with this label, as a tap on its home-screen icon would. */
    public Phone launch(String label) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(home, 0)) {
            if (label.equals(r.loadLabel(app.getPackageManager()).toString())) start(home.setClassName(app, r.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
        }
        settle();
        return this;
    }

    /** Starts the launcher activity that the manifest names, as the home screen would. */
    public Phone launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, int requestCode) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            List<ResolveInfo> ri = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo r : ri) {
                if (app.getPackageName().equals(r.activityInfo.packageName)) c = new ComponentName(app, r.activityInfo.name);
            }
        }
        Class<? extends Activity> cls = null;
        try {
            if (c != null && app.getPackageName().equals(c.getPackageName())) cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        if (cls == null) {
            // Android opens its own permission screen for this intent. Here nothing opens, and the
            // request is answered only through permit, which reads it back from the activity's
            // shadow.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
            // An activity outside this app is never run here, whereas Android would open the other
            // app. A for-result intent waits in requests until pick answers it, and any other
            // intent is only listed in system.
            if (requestCode >= 0) requests.add(new Object[]{caller, new ShadowActivity.IntentForResult(intent, requestCode)});
            else system.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) pop(false);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i) pop(false);
                    break;
                }
            }
        }
        // The covered activity is only paused, never stopped, unlike Android, which stops an
        // activity once a full-screen one covers it. A later pop therefore only resumes it.
        if (top() != null) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent);
        shadowOf(ac.get()).setIsTaskRoot(stack.isEmpty());
        stack.add(ac);
        if (caller != null && requestCode >= 0) callers.put(ac.get(), new Object[]{caller, intent});
        ac.setup().windowFocusChanged(true);
    }

    private void pop(boolean resumeNext) {
        ActivityController<? extends Activity> ac = stack.remove(stack.size() - 1);
        Activity a = ac.get();
        try {
            ac.pause().stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("error closing " + a.getClass().getSimpleName() + ": " + e);
        }
        Object[] req = callers.remove(a);
        if (req != null && !((Activity) req[0]).isDestroyed()) {
            shadowOf((Activity) req[0]).receiveResult((Intent) req[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        if (resumeNext && top() != null) stack.get(stack.size() - 1).resume().windowFocusChanged(true);
    }

    /** Ends the app's process: its screens and services are destroyed. */
    public void close() {
        while (!stack.isEmpty()) pop(false);
        for (ServiceController<? extends Service> sc : services.values()) {
            try {
                sc.destroy();
            } catch (RuntimeException e) {
                System.out.println("error closing " + sc.get().getClass().getSimpleName() + ": " + e);
            }
        }
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
        try {  // a new process has a new broadcast manager: the closed app's MQTT clients hear no more
            java.lang.reflect.Field f = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread run what is due, then does Android's part: starts, finishes, services. */
    public void settle() {
        // Android has no such limit. After 100 rounds in which starts, finishes or service starts
        // keep changing things, settle returns even if more work is still queued.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult ifr;
            while ((ifr = shadowOf(app).getNextStartedActivityForResult()) != null) {
                shadowOf(app).getNextStartedActivity();
                start(ifr.intent, top(), ifr.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    if (i == stack.size() - 1) pop(true);
                    else {
                        stack.add(stack.remove(i));
                        pop(false);
                    }
                    changed = true;
                }
            }
            Intent si;
            while ((si = shadowOf(app).getNextStartedService()) != null) {
                startService(si);
                changed = true;
            }
            if (!changed) break;
        }
        if (stack.isEmpty()) System.out.println("(the app has no screen open)");
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(Intent si) throws ClassNotFoundException {
        String name = si.getComponent().getClassName();
        ServiceController<? extends Service> sc = services.get(name);
        if (sc == null) {
            sc = Robolectric.buildService((Class<? extends Service>) Class.forName(name), si).create();
            services.put(name, sc);
        }
        return sc;
    }

    private void startService(Intent si) {
        if (si.getComponent() == null) return;
        try {
            // The start id passed is the count of services built so far, so repeated starts of one
            // service get the same id. On Android, each start of a service gets a new, higher id.
            service(si).withIntent(si).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            System.out.println("system: no service " + si.getComponent());
        }
    }

    /** Lets time pass: the clock runs ms milliseconds while the network and other threads work. */
    public void waitMs(long ms) {
        // Each step sleeps 15 ms of real time but moves the main looper's clock 100 ms, and ms is
        // rounded up to whole steps. For example, waitMs(150) runs two steps: 200 ms of app time
        // in about 30 ms. On a device, the clock keeps pace with real time.
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (top() != null) frame(top().getWindow().getDecorView());
            settle();
        }
    }

    /** What a drawn frame does for scrolling views (a pager turning to its page): lets their scroll run on. */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    /** Waits (up to ms) until the screen shows the text. */
    public boolean waitFor(String text, long ms) {
        long seen = -1;
        for (long t = 0; t <= ms || seen >= 0; t += 100) {
            if (seen < 0 && screen().contains(text)) seen = t;
            // a user waits a while for a loading dialog to go before going on
            if (seen >= 0 && (t - seen >= 2000 || !(dialog() instanceof android.app.ProgressDialog))) return true;
            waitMs(100);
        }
        return false;
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private View root() {
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The screen as text: activity, dialog, visible texts with their view ids, list rows, the last toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(none)" : a.getClass().getSimpleName());
        if (a != null) {
            View title = a.findViewById(a.getResources().getIdentifier("tv_title_bar", "id", app.getPackageName()));
            if (title instanceof TextView && title.isShown()) sb.append("  「").append(((TextView) title).getText()).append("」");
        }
        sb.append('\n');
        if (a != null) dump(a.getWindow().getDecorView(), sb, "");
        Dialog d = dialog();
        if (d != null) {
            sb.append("-- dialog\n");
            dump(d.getWindow().getDecorView(), sb, "");
        }
        if (!requests.isEmpty()) {
            Intent i = ((ShadowActivity.IntentForResult) requests.get(requests.size() - 1)[1]).intent;
            sb.append("-- request waiting for an answer (pick FILE | cancel): ").append(i.getAction()).append('\n');
        }
        Object perm = permission();
        if (perm != null) sb.append("-- permission request (allow | deny): ").append(String.join(",", ((ShadowActivity.PermissionsRequest) perm).requestedPermissions)).append('\n');
        for (; systemSeen < system.size(); systemSeen++) {
            Intent i = system.get(systemSeen);
            sb.append("-- system: ").append(i.getAction()).append(' ').append(i.getDataString()).append(i.getType() == null ? "" : " " + i.getType()).append('\n');
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            lastToast = ShadowToast.getTextOfLatestToast();
            sb.append("toast: ").append(lastToast).append('\n');
        }
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb, String prefix) {
        if (!v.isShown()) return;
        String id = idName(v);
        if (v instanceof AdapterView || v instanceof RecyclerView) {
            ViewGroup g = (ViewGroup) v;
            sb.append("[").append(id).append("] list of ").append(g.getChildCount()).append(" shown\n");
            for (int i = 0; i < g.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(g.getChildAt(i), row);
                int pos = v instanceof AdapterView ? ((AdapterView<?>) v).getPositionForView(g.getChildAt(i)) : ((RecyclerView) v).getChildAdapterPosition(g.getChildAt(i));
                sb.append("  [").append(id).append('#').append(pos).append("] ").append(row).append('\n');
            }
            return;
        }
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            sb.append("[").append(id).append("] page ").append(p.getCurrentItem() + 1).append(" of ").append(p.getAdapter() == null ? 0 : p.getAdapter().getCount()).append('\n');
            for (int i = 0; i < p.getChildCount(); i++) {
                if (p.getChildAt(i).getLeft() == p.getScrollX()) dump(p.getChildAt(i), sb, prefix);
            }
            return;
        }
        if (v instanceof WebView) {
            sb.append("[").append(id).append("] page: ").append(page(shadowOf((WebView) v).getLastLoadedUrl())).append('\n');
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() == 0 && !(v instanceof EditText || v instanceof CompoundButton)) return;
            sb.append("[").append(id == null ? "" : id).append("] ");
            if (v instanceof EditText) sb.append("✎ \"").append(t.getText()).append("\" (").append(t.getHint()).append(")");
            else if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ").append(t.getText());
            else sb.append(t.getText());
            sb.append('\n');
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, prefix);
            return;
        }
        CharSequence label = v.getContentDescription();  // a map's markers are labelled so
        if ((id != null || label != null) && (v.hasOnClickListeners() || v instanceof ImageView && v.isClickable()))
            sb.append("[").append(id == null ? "" : id).append("] ").append(label == null ? "(button)" : label).append('\n');
    }

    private static String pageUrl, pageText;

    /** The text a web view shows for the URL it loaded (fetched as the web view would). */
    private static String page(String url) {
        if (url == null) return "";
        if (url.equals(pageUrl)) return pageText;
        // The page is fetched here and its tags stripped, with the head dropped, so any text a
        // WebView would add by running scripts never shows. Only the last URL's text is kept, and
        // a failed fetch is cached as well until another URL comes.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            pageText = new String(in.readAllBytes(), "UTF-8").replaceAll("(?s)<head>.*?</head>|<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        } catch (Exception e) {
            pageText = "(page not loaded: " + e + ")";
        }
        pageUrl = url;
        return pageText;
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof CompoundButton) {  // a switch or check box in a row shows its state
            sb.append(sb.length() > 0 ? " | " : "").append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ").append(((TextView) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Finds a view by id name, `id#row` (a row of a list, or the view with that id or text in row N), or its text. */
    public View find(String target) {
        View r = root();
        if (r == null) return null;
        String row = null;
        if (target.matches(".+#\\d+")) {
            row = target.substring(target.lastIndexOf('#') + 1);
            target = target.substring(0, target.lastIndexOf('#'));
        }
        View v = find(r, target, 0);
        if (v == null) v = find(r, target, 1);
        if (v == null) v = find(r, target, 2);
        if (v != null && row != null) {
            int pos = Integer.parseInt(row);
            if (v instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) v;
                return av.getChildAt(pos - av.getFirstVisiblePosition());
            }
            if (v instanceof RecyclerView) {
                RecyclerView.ViewHolder h = ((RecyclerView) v).findViewHolderForAdapterPosition(pos);
                return h == null ? null : h.itemView;
            }
            return nth(r, target, pos, new int[1]);
        }
        return v;
    }

    /** The view with this id or text in list row n (`rtv_k#2`, `开锁#2`), or the n-th one outside lists (`marker#1`). */
    private static View nth(View v, String target, int n, int[] seen) {
        if (!v.isShown()) return null;
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (target.equals(idName(v)) || t != null && target.equals(t.toString())) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
            if ((row.getParent() instanceof AdapterView ? ((AdapterView<?>) row.getParent()).getPositionForView(row) : seen[0]++) == n) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = nth(((ViewGroup) v).getChildAt(i), target, n, seen);
            if (f != null) return f;
        }
        return null;
    }

    private static View find(View v, String target, int how) {
        if (!v.isShown()) return null;
        if (how == 0 && target.equals(idName(v))) return v;
        if (how > 0 && (v instanceof TextView || v.getContentDescription() != null)) {
            String t = String.valueOf(v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription());
            if (how == 1 ? t.equals(target) : t.contains(target)) return v;
        }
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            for (int i = 0; i < p.getChildCount(); i++) {
                if (p.getChildAt(i).getLeft() == p.getScrollX()) {
                    View f = find(p.getChildAt(i), target, how);
                    if (f != null) return f;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), target, how);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View need(String target) {
        View v = find(target);
        // a user waits a moment for what is still loading to show up
        for (int t = 0; v == null && t < 50; t++) {
            waitMs(100);
            v = find(target);
        }
        if (v == null) throw new IllegalArgumentException("nothing on the screen is " + target + "\n" + screen());
        return v;
    }

    /** Taps a view the way a finger would: the view itself, or the list row or clickable parent it sits in. */
    public Phone tap(String target) {
        View v = need(target), at = v;
        while (v != null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> av = (AdapterView<?>) v.getParent();
                int pos = av.getPositionForView(v);
                av.performItemClick(v, pos, av.getItemIdAtPosition(pos));
                break;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) touch(at);
        settle();
        return this;
    }

    /** A finger on the middle of a view that takes no tap itself: the window hands it to what lies there (a carousel's page). */
    private static void touch(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    public Phone longPress(String target) {
        View v = need(target);
        while (v != null) {
            if (v.getParent() instanceof AdapterView && !v.isLongClickable()) {
                AdapterView<?> av = (AdapterView<?>) v.getParent();
                int pos = av.getPositionForView(v);
                if (av.getOnItemLongClickListener() != null) av.getOnItemLongClickListener().onItemLongClick(av, v, pos, av.getItemIdAtPosition(pos));
                break;
            }
            if (v.isLongClickable()) {
                v.performLongClick();
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        settle();
        return this;
    }

    /** Types into a field, or sets the stars of a rating bar (a number) or the day of a date picker. */
    public Phone type(String target, String text) {
        View v = need(target);
        if (v instanceof RatingBar) ((RatingBar) v).setRating(Float.parseFloat(text));
        else if (v instanceof DatePicker) {  // a date picker: yyyy-MM-dd, or yyyy-MM
            String[] d = (text + "-1").split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        } else if (v.getParent() instanceof NumberPicker) {  // a wheel's field: typed in, then left, which sets the wheel
            v.requestFocus();
            ((TextView) v).setText(text);
            v.clearFocus();
        } else ((TextView) v).setText(text);
        settle();
        return this;
    }

    public Phone swipe(String target, boolean forward) {
        ViewPager p = (ViewPager) need(target);
        // The page changes by setCurrentItem alone, with no touch events, unlike a user's drag. A
        // pager's touch or drag listeners see nothing, and a move past either end is left to
        // setCurrentItem to clamp.
        p.setCurrentItem(p.getCurrentItem() + (forward ? 1 : -1));
        settle();
        return this;
    }

    public Phone back() {
        Dialog d = dialog();
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent k = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
            if (d != null) d.dispatchKeyEvent(k);
            else if (top() != null) top().dispatchKeyEvent(k);
        }
        settle();
        return this;
    }

    /** Answers the newest camera/gallery request with a picture file (null: the user cancels). */
    public Phone pick(File file) throws Exception {
        Object[] req = requests.remove(requests.size() - 1);
        ShadowActivity.IntentForResult ifr = (ShadowActivity.IntentForResult) req[1];
        Intent data = null;
        int code = Activity.RESULT_CANCELED;
        if (file != null) {
            code = Activity.RESULT_OK;
            Uri out = ifr.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (out != null) {
                try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
                    os.write(Files.readAllBytes(file.toPath()));
                }
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(ifr.intent.getAction())) {
                // The extra holds the whole decoded picture, whereas a camera app answers with a
                // small thumbnail.
                data = new Intent().putExtra("data", android.graphics.BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(Files.readAllBytes(file.toPath()))));  // with no output uri the camera returns a thumbnail
            } else {
                data = new Intent().setData(Uri.fromFile(file));
            }
        }
        shadowOf((Activity) req[0]).receiveResult(ifr.intent, code, data);
        settle();
        return this;
    }

    private Object permission() {
        Activity a = top();
        return a == null ? null : shadowOf(a).getLastRequestedPermission();
    }

    /** Answers the pending runtime-permission request. */
    public Phone permit(boolean allow) {
        ShadowActivity.PermissionsRequest pr = (ShadowActivity.PermissionsRequest) permission();
        Activity a = top();
        int[] results = new int[pr.requestedPermissions.length];
        // Every permission in the request gets the same answer, unlike Android, where the user
        // answers each one on its own.
        for (int i = 0; i < results.length; i++) results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (allow) shadowOf(app).grantPermissions(pr.requestedPermissions);
        shadowOf(a).resetIsFinishing();
        clearPermission(a);
        a.onRequestPermissionsResult(pr.requestCode, pr.requestedPermissions, results);
        settle();
        return this;
    }

    private static void clearPermission(Activity a) {
        try {
            java.lang.reflect.Field f = ShadowActivity.class.getDeclaredField("lastRequestedPermission");
            f.setAccessible(true);
            f.set(shadowOf(a), null);
            f = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");  // answered: the activity may ask again
            f.setAccessible(true);
            f.set(a, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A GPS fix, with the address the geocoder gives for it. */
    public Phone gps(double lat, double lng, String city, String district, String address) {
        PhoneGeocoder.set(lat, lng, city, district, address);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix always reports 5 m accuracy and the phone's current time, so the app never sees
        // the coarse or stale fix a real GPS can give.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        settle();
        return this;
    }

    /** A push notification opened by the user, delivered the way the push service delivers it. */
    public Phone push(String extraJson) {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        i.putExtra("cn.jpush.android.EXTRA", extraJson);
        app.sendBroadcast(i);
        settle();
        return this;
    }

    public List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Opens an activity by class name with string extras, as `am start` would. */
    public Phone open(String className, String... extras) {
        Intent i = new Intent().setClassName(app, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String e : extras) i.putExtra(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
        app.startActivity(i);
        settle();
        return this;
    }

    public void screenshot(File png) throws Exception {
        View v = root();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Reads commands, one a line, and prints the screen after each. */
    public void run(BufferedReader in, PrintStream out) throws Exception {
        out.print(screen());
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "tap": tap(arg); break;
                    case "long": longPress(arg); break;
                    case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "swipe": swipe(w[1], w.length < 3 || !w[2].equals("right")); break;
                    case "back": back(); break;
                    case "wait": waitMs(arg.isEmpty() ? 1000 : Long.parseLong(arg)); break;
                    case "shot": screenshot(new File(arg)); out.println("saved " + arg); break;
                    case "pick": pick(new File(arg)); break;
                    case "cancel": pick(null); break;
                    case "allow": permit(true); break;
                    case "deny": permit(false); break;
                    case "gps": {
                        String[] g = line.split("\\s+", 6);
                        gps(Double.parseDouble(g[1]), Double.parseDouble(g[2]), g.length > 3 ? g[3] : null, g.length > 4 ? g[4] : null, g.length > 5 ? g[5] : null);
                        break;
                    }
                    case "push": push(arg); break;
                    case "notes":
                        for (Notification n : notifications()) out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                        break;
                    case "note": {
                        Notification n = notifications().get(Integer.parseInt(arg));
                        if (n.contentIntent == null) out.println("notification " + arg + " has no action");
                        else { n.contentIntent.send(); settle(); }
                        break;
                    }
                    case "launch": if (arg.isEmpty()) launch(); else launch(arg); break;
                    case "open": {
                        String[] o = line.split("\\s+");
                        String[] extras = new String[o.length - 2];
                        System.arraycopy(o, 2, extras, 0, extras.length);
                        open(o[1], extras);
                        break;
                    }
                    case "screen": break;
                    default: out.println("commands: tap X | long X | type ID TEXT | swipe ID [left|right] | back | wait [MS] | shot FILE.png | pick FILE | cancel | allow | deny | gps LAT LNG [CITY DISTRICT ADDRESS] | push JSON | notes | note N | launch [LABEL] | open CLASS [K=V..] | screen | quit");
                }
            } catch (Exception e) {
                out.println("error: " + e);
            }
            out.print(screen());
        }
    }
}
