/*
 * A stack of activity controllers models the task, and its last entry is always the screen the
 * user sees. Each action (tap, type, choose, ok, back, restart) acts on views found in the top
 * window by tag, id name or text, and then calls settle. settle runs the main looper for 200 ms of
 * clock time and drains each screen's started intents: intents for the app's own package push a
 * new screen, and the others are recorded in opened. The constructor pauses the choreographer and
 * launches MainActivity, so a host is ready to use once built. describe and screenshot only read
 * the result.
 */
package com.ralmebex.c_calc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part that Android does on a phone, under Robolectric: opens the launcher, starts
 * the app's own activities on top of the one that asks (pausing it), finishes the top one on Back
 * and resumes the one below, and hands every other intent to "outside apps" by recording its URI.
 * The steps are those of the README's start command.
 */
public class AppHost {
    /**
     * Controllers in start order, with the top screen last; top() reads the last one, so the list
     * must not be empty when a step runs. Only restart empties it, and only until launch pushes
     * again.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The data URI of each intent sent outside the package, as text, in the order sent; an intent
     * with no data gives "null" through String.valueOf.
     */
    final List<String> opened = new ArrayList<>();

    public AppHost() {
        // Frames come every 16 ms as the clock moves, as on a phone, so a screen that lays itself
        // out again on every layout is not chased to no end at one instant.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // With the frame delay above, a paused choreographer delivers frames only as the looper's
        // clock moves, so the idleFor in settle drives them.
        ShadowChoreographer.setPaused(true);
        // launch ends in settle, so any screen MainActivity starts at once is already on the stack
        // when the constructor returns.
        launch();
    }

    private void launch() {
        push(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public Activity top() {
        // Fails with an index error when the stack is empty, for example after back finishes the
        // last screen.
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        // The cast is unchecked, so asking for the wrong class fails only where the caller uses
        // the result as T.
        return (T) top();
    }

    /**
     * Follows a forward move's order: the screen below is paused first, the new one is created,
     * started and resumed by setup, and only then is the one below stopped.
     */
    private void push(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            // Only the launcher-opened first screen reports itself as the task's root.
            shadowOf(controller.get()).setIsTaskRoot(false);
            below.pause();
        }
        stack.add(controller);
        controller.setup();
        if (below != null) {
            below.stop();
        }
        settle();
    }

    /** Runs what the app posted, lays out the screen, and serves the intents the app sent. */
    public void settle() {
        // At 16 ms per frame, 200 ms lets about a dozen frames run along with everything the app
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Goes from the top down so a screen under the top can still start things. A push appends,
        // so index i keeps naming the same screen, and the nested settle has already drained the
        // new top.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent intent;
            while ((intent = shadowOf(stack.get(i).get()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(top().getPackageName())) {
                    try {
                        // The target class must load on the test classpath and be an Activity, or
                        // this throws.
                        push(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    opened.add(String.valueOf(intent.getData()));
                    System.out.println("opened " + intent.getData());
                }
            }
        }
    }

    /**
     * The grammar is "ok", "back", "restart", "show", "name=text" when name is a visible EditText,
     * and "name@position" for a spinner; anything else is a tap on that name. A step with '='
     * whose left part is no visible EditText falls through to the '@' test and then to a tap on
     * the whole step.
     */
    public void step(String step) {
        if (step.equals("ok")) {
            ok();
        } else if (step.equals("back")) {
            back();
        } else if (step.equals("restart")) {
            restart();
        } else if (step.equals("show")) {
            System.out.print(describe());
        } else if (step.contains("=") && named(step.substring(0, step.indexOf('='))) instanceof EditText) {
            type(step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.contains("@")) {
            // The part after '@' must parse as an int, or NumberFormatException ends the step.
            choose(step.substring(0, step.indexOf('@')), Integer.parseInt(step.substring(step.indexOf('@') + 1)));
        } else {
            tap(step);
        }
    }

    /** A finger's down and up on the view, held for the given time. */
    public void tap(String name, long heldMillis) {
        View view = find(name);
        // Coordinates are in the view's own frame because the events go straight to the view, not
        // through the window.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both events share downTime, so they form one gesture; the up event carries the uptime at
        // release.
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        if (heldMillis > 0) {
            try {
                // The hold is wall time on the test thread, and the main looper is not run during
                // it, so nothing the touch posts runs until the settle after the up.
                Thread.sleep(heldMillis);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    public void tap(String name) {
        tap(name, 0);
    }

    public void taps(String steps) {
        // Steps are split on any run of whitespace, so extra spaces and line breaks between step
        // names are harmless.
        for (String step : steps.trim().split("\\s+")) {
            step(step);
        }
    }

    public void type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle();
    }

    public void choose(String id, int position) {
        ((Spinner) find(id)).setSelection(position);
        settle();
    }

    public void ok() {
        // dialog() is null when no dialog is showing, so ok() then fails with a
        // NullPointerException.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    public void back() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        // When the app handles Back without finishing, for example by closing a panel, the stack
        // stays as it is and only settle runs.
        controller.get().onBackPressed();
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
            stack.remove(controller);
            if (!stack.isEmpty()) {
                // The screen below was only stopped by push, so it is restarted and resumed, then
                // told it is the top resumed screen again.
                stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
            }
        }
        settle();
    }

    /** Closes every screen and opens the app again from the launcher; stored preferences stay. */
    public void restart() {
        // Screens below the top were already stopped when their successor was pushed, so only the
        // top needs pause and stop before all are destroyed.
        stack.get(stack.size() - 1).pause().stop();
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).destroy();
        }
        // With the stack empty, this settle only runs what the teardown posted, because there are
        // no screens to drain.
        settle();
        launch();
    }

    /** The view whose android:tag, or else id name, or else shown text is the name ("_" for a space). */
    public View find(String name) {
        View view = named(name);
        if (view == null) {
            throw new IllegalArgumentException("no visible view " + name + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    /**
     * Each pass covers every visible view before the next starts, so a tag match anywhere beats an
     * id-name match, and an id-name match beats a text match. Within a pass, the first view in
     * tree order wins. For example, "Long_Press" matches a TextView showing " Long Press ".
     */
    private View named(String name) {
        List<View> views = visibleViews();
        for (View v : views) {
            if (v.getTag() != null && name.equals(v.getTag().toString())) {
                return v;
            }
        }
        for (View v : views) {
            if (name.equals(idName(v))) {
                return v;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && name.replace('_', ' ').equals(((TextView) v).getText().toString().trim())) {
                return v;
            }
        }
        return null;
    }

    public String text(String name) {
        return ((TextView) find(name)).getText().toString().trim();
    }

    /** The text of each child of a container, the texts inside a child joined by a space. */
    public List<String> rows(String id) {
        ViewGroup container = (ViewGroup) find(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            List<View> views = new ArrayList<>();
            // A hidden child collects nothing but still adds an empty row, so row indexes follow
            // the container's children.
            collect(container.getChildAt(i), views);
            StringBuilder row = new StringBuilder();
            for (View v : views) {
                if (v instanceof TextView) {
                    // The separator depends on what is already built, so a first child text that
                    // is empty adds no leading space: texts "", "a", "b" give "a b".
                    row.append(row.length() == 0 ? "" : " ").append(((TextView) v).getText());
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    public List<View> visibleViews() {
        List<View> views = new ArrayList<>();
        // Only the activity's own window is searched, so views inside a dialog, which has its own
        // window, are never found; ok() reaches the dialog's button through dialog() instead.
        collect(top().getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        views.add(view);
        // Items of an AdapterView are not entered, so a spinner counts as one view, and describe
        // reads its selected item instead.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    static String idName(View v) {
        // Only ids whose top byte is 0x7f get a name; NO_ID and any other id give null, so
        // getResourceEntryName is never asked for them.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        return v.getResources().getResourceEntryName(v.getId());
    }

    static String drawableName(Drawable drawable) {
        // A null drawable maps to 0, whose top byte is not 0x7f, so it gives null, as does any
        // drawable not traced to such a resource.
        int resId = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return (resId >>> 24) != 0x7f ? null : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId);
    }

    public AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is returned only while it still shows, so one already dismissed reads
        // as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The top screen: its class, each visible view with an id or text, the dialog and the toast. */
    public String describe() {
        // Each line is "id: text [background] (disabled)". Views with neither an id nor text are
        // left out, and backgrounds are named only for views with an id. For example, a disabled
        // button butSave showing SAVE prints "butSave: SAVE (disabled)".
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        for (View v : visibleViews()) {
            String id = idName(v);
            String text = null;
            if (v instanceof TextView) {
                text = ((TextView) v).getText().toString();
                // Check boxes and switches are TextViews, so their state prefix is added inside
                // the TextView branch.
                if (v instanceof Checkable) {
                    text = (((Checkable) v).isChecked() ? "[x] " : "[ ] ") + text;
                }
            } else if (v instanceof Spinner) {
                // With nothing selected, String.valueOf gives "null", which is not empty, so the
                // spinner still gets a line.
                text = String.valueOf(((Spinner) v).getSelectedItem());
            } else if (v instanceof ImageView && id != null) {
                text = drawableName(((ImageView) v).getDrawable());
            }
            if (id == null && (text == null || text.isEmpty())) {
                continue;
            }
            String background = id == null ? null : drawableName(v.getBackground());
            out.append(id == null ? "" : id).append(": ").append(text == null ? "" : text.trim())
                    .append(background == null ? "" : " [" + background + "]")
                    .append(v.isEnabled() ? "" : " (disabled)").append('\n');
        }
        AlertDialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(shadowOf(dialog).getTitle()).append(" / ").append(shadowOf(dialog).getMessage()).append('\n');
        }
        // This reports the latest toast shown in the test so far, even after later steps.
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    public void screenshot(String path) throws IOException {
        View root = top().getWindow().getDecorView();
        // The window's drawing time does not move here, so an animation (a page's sweep) is ended
        // and a frame is let run, to draw the screen as the user sees it once the sweep is over.
        endAnimations(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The bitmap takes the root's laid-out size, so the screen must have been laid out, which
        // settle does, before a shot is taken.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void endAnimations(View view) {
        // Only the view's own visibility is checked, so GONE and INVISIBLE subtrees are left
        // alone.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // clearAnimation ends only a view Animation set on the view; property animators are not
        // touched.
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
