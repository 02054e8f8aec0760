/*
 * Keeps a list of the app's live activities, a soft reference to the most recently resumed one,
 * and overlay views attached to that activity's decor view. There are two overlay slots per
 * activity class: a default slot and a typed slot, held in topViews and typedViews and keyed by
 * simple class name, so all instances of one class share each slot. init must run before anything
 * else. It stores the context, loads two saved switches, and registers lifecycle callbacks that
 * keep the list, the current-activity reference and the overlay maps up to date. Most members
 * after isHomePageOnly are aliases onto this same state.
 */
package com.example.config

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import api.GsonTypeAdapterFactory
import app.constants.PrefKeys
import com.android.billingclient.api.ProxyBillingActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.bugly.crashreport.CrashReport
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.system.exitProcess
import tracking.ForegroundMonitor

object ActivityStackManager {
    private const val TAG = "Common"
    /**
     * A soft reference lets the resumed activity be collected; once it is cleared, currentActivity
     * and the overlay methods see null and do nothing.
     */
    private var currentActivityRef: SoftReference<Activity>? = null

    /**
     * 设置当前Activity
     *
     * @param activity Activity
     */
    fun setCurrentActivityRef(activity: SoftReference<Activity>) {
        currentActivityRef = activity
    }

    /**
     * Set by init or setAppContext; reading it before either runs throws
     * UninitializedPropertyAccessException, and that includes every toast in ToastHelper.
     */
    lateinit var appContext: Context
    /**
     * Kept in creation order: an entry is added in onActivityCreated and removed in
     * onActivityDestroyed.
     */
    val activityStack = mutableListOf<Activity>()
    val topViews = ConcurrentHashMap<String, View>()
    private const val DEFAULT_KEY = "default"
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(GsonTypeAdapterFactory())
        .create()

    fun init(appContext: Application) {
        ActivityStackManager.appContext = appContext
        // Both switches default to false when nothing was saved under their keys.
        PrefKeys.setPrimarySwitch(KvStore.getInstance().getBoolean(PrefKeys.SettingKeys.primarySwitchKey(),false))
        PrefKeys.setSecondarySwitch(KvStore.getInstance().getBoolean(PrefKeys.SettingKeys.secondarySwitchKey(),false))

        appContext.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityStack.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }


            // removeViewFromActivity does nothing for a finishing activity, so the parent checks
            // below detach the overlay directly from a destroyed activity's decor view.
            override fun onActivityDestroyed(activity: Activity) {
                activityStack.remove(activity)
                // 移除悬浮View
                topViews[activity.javaClass.simpleName]?.let {
                    removeViewFromActivity(activity, it)
                    if (it.parent === activity.window.decorView) {
                        (activity.window.decorView as ViewGroup).removeView(it)
                        // The two-argument remove clears the entry only while it still maps to
                        // this exact view, so a view since registered by another instance of the
                        // same class stays.
                        topViews.remove(activity.javaClass.simpleName, it)
                    }
                }
                typedViews[activity.javaClass.simpleName]?.let {
                    removeViewFromActivity(activity, it, secondaryViewType)
                    if (it.parent === activity.window.decorView) {
                        (activity.window.decorView as ViewGroup).removeView(it)
                        typedViews.remove(activity.javaClass.simpleName, it)
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                ForegroundMonitor.onResume()
                // Returning early for the billing proxy leaves currentActivity pointing at the
                // activity underneath, and leaves its overlays untouched.
                if (activity is ProxyBillingActivity) {
                    return
                }
                currentActivityRef = SoftReference(activity)
                setCurrentActivityRef(SoftReference(activity))
                // A resumed activity has its registered overlays detached and their map entries
                // dropped, so an overlay does not outlive a pause and resume.
                topViews[activity.javaClass.simpleName]?.let {
                    removeViewFromActivity(activity, it)
                }
                typedViews[activity.javaClass.simpleName]?.let {
                    removeViewFromActivity(activity, it, secondaryViewType)
                }
            }

            override fun onActivityPaused(activity: Activity) {
               ForegroundMonitor.onPause()
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }
        })
    }

    /**
     * 移除该 Activity 上登记的悬浮 View
     */
    fun restoreOverlays(activity: Activity) {
        // Each slot is cleared only when the activity is not finishing and the view is a direct
        // child of its decor view; otherwise the entry stays.
        topViews[activity.javaClass.simpleName]?.let {
            removeViewFromActivity(activity, it)
        }
        typedViews[activity.javaClass.simpleName]?.let {
            removeViewFromActivity(activity, it, secondaryViewType)
        }
    }

    /**
     * 终止Activity
     */
    fun finishAllActivities() {
        // The finally block clears the list and ends the process with status 0 even if one
        // finish() throws, so no code after this call runs.
        try {
            for (activity in activityStack) {
                activity?.let {
                    it.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            activityStack.clear()
            exitProcess(0)
        }
    }

    /**
     * Null until the first non-billing activity resumes, or after the soft reference is cleared.
     */
    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    /**
     * 获取当前AppCompatActivity
     *
     * @return AppCompatActivity
     */
    val currentAppCompatActivity: AppCompatActivity?
        get() {
            return currentActivity as? AppCompatActivity
        }


    /**
     * Unmapped names pass through unchanged: getPageName("LiveActivity") gives "video_chat", while
     * getPageName("SettingsActivity") gives "SettingsActivity".
     */
    private val pageNameMap: HashMap<String, String> = HashMap()

    init {
        pageNameMap["LiveActivity"] = "video_chat"
        pageNameMap["ChatDetailActivity"] = "Dialogue"
        pageNameMap["PlayVideoNewActivity"] = "video_call"
        pageNameMap["HomePageActivity"] = "home_page"
    }

    fun getPageName(activity: String): String {
        return pageNameMap[activity] ?: activity
    }

    /**
     * Acts only on the current activity. If the view is not a direct child of its decor view,
     * nothing changes, map included. An empty type clears the default slot and any other string
     * clears the typed slot, by key alone.
     */
    fun removeOverlay(view: View,type:String= "") {
        currentActivityRef?.get()?.let { activity ->
            if (!activity.isFinishing) {
                val decorView = activity.window.decorView as ViewGroup
                if (decorView.indexOfChild(view) != -1) {
                    decorView.removeView(view)
                    if(type.isEmpty()){
                        topViews.remove(activity.javaClass.simpleName)
                    }else {
                        typedViews.remove(activity.javaClass.simpleName)
                    }
                }
            }
        }
    }

    fun isAppInForeground(): Boolean {
        try {
            val activityManager =
                appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list or any exception gives false; true needs a process named after
            // this package with foreground importance.
            val appProcesses = activityManager.runningAppProcesses ?: return false

            for (appProcess in appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName == appContext.packageName
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isHomePageOnly(): Boolean {
        // True only with exactly one tracked activity whose simple name is HomePageActivity; two
        // instances of it give false.
        return activityStack.size==1&&activityStack[0].javaClass.simpleName=="HomePageActivity"
    }


    /**
     * Any non-empty type selects typedViews; the lifecycle code passes this value.
     */
    val secondaryViewType="2"
    val typedViews = ConcurrentHashMap<String, View>()

    fun addOverlay(view: View,type: String="") {
        currentActivityRef?.get()?.let { activity ->
            val activityName = activity.javaClass.simpleName
            // The check uses contains, so a class named, for example, LiveActivityV2 is also
            // blocked when CommonConfig disallows the live overlay.
            if (activityName.contains("LiveActivity") && !CommonConfig.getInstance().canShowLiveOverlay()) {
                return
            }
            if (!activity.isFinishing) {
                // 确保 view 从之前的父容器中移除
                view.parent?.let {
                    try {
                        (it as ViewGroup).removeView(view)
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(e)
                    }
                }
                val decorView = activity.window.decorView as ViewGroup
                decorView.addView(view)
                if(type.isEmpty()){
                    // Registering replaces the slot entry, but any earlier view in that slot stays
                    // attached to the decor view.
                    topViews[activity.javaClass.simpleName] = view
                }else{
                    typedViews[activity.javaClass.simpleName] = view
                }
            }
        }
    }

    /**
     * Used by the lifecycle callbacks and restoreOverlays; it takes an explicit activity instead
     * of the current one.
     */
    fun removeViewFromActivity(activity: Activity,view: View,type: String="") {
        if (!activity.isFinishing) {
            val decorView = activity.window.decorView as ViewGroup
            if (decorView.indexOfChild(view) != -1) {
                decorView.removeView(view)
                if(type.isEmpty()){
                    topViews.remove(activity.javaClass.simpleName)
                }else{
                    typedViews.remove(activity.javaClass.simpleName)
                }
            }
        }
    }

    val instance: ActivityStackManager
        get() = this

    val context: Context
        @JvmName("context") get() = appContext

    val appInForeground: Boolean
        get() = isAppInForeground()

    val isHomePageOnly: Boolean
        @JvmName("homePageOnly") get() = isHomePageOnly()

    @JvmName("initAppContext")
    fun setAppContext(context: Context) {
        appContext = context
    }

    @JvmName("appContextOf")
    fun getAppContext(): Context = appContext

    fun appContext(): Context = appContext

    @JvmName("contextOf")
    fun getContext(): Context = appContext

    fun get(): Context = appContext

    @JvmName("gsonOf")
    fun getGson(): Gson = gson

    fun currentActivity(): Activity? = currentActivity

    @JvmName("currentActivityOf")
    fun getCurrentActivity(): Activity? = currentActivity

    @JvmName("currentAppCompatActivityOf")
    fun getCurrentAppCompatActivity(): AppCompatActivity? = currentAppCompatActivity

    /**
     * Returns the live list under a read-only type, so callers see later additions and removals.
     */
    fun activityList(): List<Activity> = activityStack

    fun pageName(activity: String): String = getPageName(activity)

    fun isAppForeground(): Boolean = isAppInForeground()

    /**
     * Tips are overlays on the current activity's decor view: showTip/hideTip use the default
     * slot, the *In forms the slot named by tipContainer().
     */
    fun tipContainer(): String = secondaryViewType

    /**
     * showTip and showView both fill the default slot; hideTip and hideView both clear it.
     */
    fun showTip(view: View) = addOverlay(view)

    fun hideTip(view: View) = removeOverlay(view)

    fun showTipIn(view: View, type: String) = addOverlay(view, type)

    fun hideTipIn(view: View, type: String) = removeOverlay(view, type)

    fun showView(view: View) = addOverlay(view)

    fun hideView(view: View) = removeOverlay(view)
}
