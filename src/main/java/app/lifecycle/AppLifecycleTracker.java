/*
 * Tracks whether the app is in the foreground from activity lifecycle and trim-memory callbacks,
 * and tells registered listeners about changes and resumed activities. Starting or resuming an
 * activity marks the app foreground at once and cancels a pending delayed task. Stopping the
 * activity last recorded in `currentActivity` schedules that task 3000 ms later. A UI-hidden trim
 * callback or `forceBackground` marks it background immediately. The lifecycle methods are
 * synchronized and change `foreground` and `currentActivity`. Listener calls are posted through
 * the `TaskManager` from a copy of the listener list.
 */
package app.lifecycle;

import taskaction.TaskActionFactory;
import taskaction.TaskActionListener;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.kochava.core.task.internal.TaskQueue;

import task.Task;
import taskmanager.TaskManager;
import util.AppUtil;
import util.ListUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppLifecycleTracker implements ForegroundTracker, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, TaskActionListener {
    private final Context appContext;
    private final TaskManager taskManager;
    /**
     * Synchronized list; each dispatch copies it first, so the posted loop never iterates while
     * `addListener` mutates it, and a listener added later misses that event.
     */
    private final List<ForegroundListener> listeners = Collections.synchronizedList(new ArrayList<ForegroundListener>());
    /**
     * Marks the app as background when it runs.
     */
    private final Task delayedTask;
    /**
     * True only when the context was an `Application` and both callback sets were registered.
     */
    private volatile boolean registered = false;
    /**
     * Volatile so `isForeground` callers on other threads see writes made inside the synchronized
     * callbacks without taking the lock.
     */
    private volatile boolean foreground = false;
    /**
     * Weak so a stopped activity is not kept alive by the tracker; null means no activity has been
     * recorded since the last stop.
     */
    private WeakReference<Activity> currentActivity = null;

    private AppLifecycleTracker(final Context context, final TaskManager taskManager) {
        this.appContext = context;
        this.taskManager = taskManager;
        // Built once on the worker queue with this tracker as its action listener; `cancel` and
        // `startDelayed` later reuse this same task.
        delayedTask = taskManager.buildTask(TaskQueue.Worker, TaskActionFactory.create(this));

        // Lifecycle callbacks can only be registered on an Application context
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            // Registers for `onTrimMemory`, which is how a hidden UI is detected below.
            context.registerComponentCallbacks(this);
            registered = true;
        }

        // Start in the foreground if the app already is
        if (AppUtil.isInForeground(context)) {
            // No listeners exist yet, so the initial state is set without any dispatch.
            foreground = true;
        }
    }

    /**
     * Cancels first so that an activity starting within 3 s of a stop keeps the app foreground.
     * Only a false-to-true change dispatches, so repeated starts and resumes send one event.
     */
    private void onResumeCheck() {
        delayedTask.cancel();
        if (!foreground) {
            foreground = true;
            dispatchForegroundChanged(true);
        }
    }

    // Ensure calls to listener implementers are made via the TaskManager.
    private void dispatchResumed(final Activity activity) {

        // Iterate over a copy of the synchronized list
        final List<ForegroundListener> clone = ListUtil.copyOf(listeners);
        // With no listeners nothing is posted.
        if (clone.isEmpty()) {
            return;
        }

        // Listener calls run later through the task manager, not inside the synchronized lifecycle
        // callback.
        taskManager.post(new Runnable() {
            @Override
            public void run() {

                for (final ForegroundListener listener : clone) {
                    listener.onActivityResumed(activity);
                }
            }
        });
    }

    // Ensure calls to listener implementers are made via the TaskManager.
    private void dispatchForegroundChanged(final boolean foreground) {

        // Iterate over a copy of the synchronized list
        final List<ForegroundListener> clone = ListUtil.copyOf(listeners);
        if (clone.isEmpty()) {
            return;
        }

        taskManager.post(new Runnable() {
            @Override
            public void run() {

                for (final ForegroundListener listener : clone) {
                    // Uses the captured parameter, which shadows the field, so each posted run
                    // reports the value at dispatch time even if the field has changed since.
                    listener.onForegroundChanged(foreground);
                }
            }
        });
    }

    /**
     * Dispatches only on a true-to-false change, so a second call does nothing.
     */
    private void markBackground() {
        if (foreground) {
            foreground = false;
            dispatchForegroundChanged(false);
        }
    }


    public static ForegroundTracker create(final Context context, final TaskManager taskManager) {
        return new AppLifecycleTracker(context, taskManager);
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void addListener(final ForegroundListener listener) {
        // Removing first prevents duplicates and moves a re-added listener to the end of the
        // notification order.
        listeners.remove(listener);
        listeners.add(listener);
    }

    @Override
    public synchronized void forceBackground() {
        // Does not cancel a pending delayed task.
        markBackground();
    }



    @Override
    public synchronized void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // Unused
    }

    @Override
    public synchronized void onActivityDestroyed(final Activity activity) {
        // Unused
    }

    @Override
    public synchronized void onActivityPaused(final Activity activity) {
        // Records the activity only when none is held, which happens after a stop has cleared it.
        // For example: A stops after B started, so B is cleared; later B pauses and is recorded
        // here, and B's stop can then schedule the delay.
        if (currentActivity == null) currentActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public synchronized void onActivityResumed(final Activity activity) {

        if (currentActivity == null) currentActivity = new WeakReference<Activity>(activity);

        // The foreground change is posted before the resumed event, so listeners see them in that
        // order.
        onResumeCheck();
        dispatchResumed(activity);
    }

    @Override
    public synchronized void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        // Unused
    }

    @Override
    public synchronized void onActivityStarted(final Activity activity) {
        // Always overwrites, so a later stop of this activity is the one that can schedule the
        // background delay.
        currentActivity = new WeakReference<Activity>(activity);
        onResumeCheck();
    }

    @Override
    public synchronized void onActivityStopped(final Activity activity) {

        // Schedules only when the stopped activity is the one recorded. For example, if A was
        // started and then B was started, stopping A finds B, schedules nothing and just clears
        // the field.
        if (foreground && currentActivity != null) {
            final Activity prevActivity = currentActivity.get();
            if (prevActivity != null && prevActivity.equals(activity)) {

                // If we stopped an activity, mark in the background 3 seconds later
                // unless the task is cancelled by another activity entering the foreground.
                delayedTask.cancel();
                // Cancel and restart means the 3000 ms always counts from the latest qualifying
                // stop.
                delayedTask.startDelayed(3000);
            }
        }
        // Cleared in every case, including when nothing was scheduled.
        currentActivity = null;
    }

    @Override
    public synchronized void onConfigurationChanged(final Configuration newConfig) {
        // Unused
    }

    @Override
    public synchronized void onLowMemory() {
        // Unused
    }

    @Override
    public synchronized void onTrimMemory(final int level) {
        // TRIM_MEMORY_UI_HIDDEN means all UI is hidden, so the app is marked background at once.
        // The pending delayed task is cancelled first, so it does not run later as well.
        if (foreground && level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // The user interface has been hidden.

            delayedTask.cancel();
            markBackground();
        }
    }

}
