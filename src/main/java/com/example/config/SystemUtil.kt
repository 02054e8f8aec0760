package com.example.config

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.config.model.Girl
import com.hwangjr.rxbus.RxBus
import constants.MessageTabs
import java.util.Locale

/**
 * Device and system helpers: screen width, permissions, system settings, clipboard, media picker,
 * the browser, and opening the screens deep links name.
 */
object SystemUtil {
    private const val TAG = "SystemUtil"
    private const val PLAY_STORE_PACKAGE = "com.android.vending"
    private const val PICK_IMAGE_VIDEO = "PICK_IMAGE_VIDEO"

    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** The attribution link SDK runs only for installs from Google Play. */
    fun isBranchEnabled(): Boolean = isFromPlayStore()

    fun isKochavaEnabled(): Boolean = isFromPlayStore()

    private fun isFromPlayStore(): Boolean {
        val context = ActivityStackManager.appContext
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName) == PLAY_STORE_PACKAGE
        } catch (e: Exception) {
            false
        }
    }

    private var currentTarget: Any? = null

    /** The object a pending system screen (settings, picker) reports back to; null clears it. */
    fun setCurrentTarget(target: Any?) {
        currentTarget = target
    }

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun getCountry(): String = Locale.getDefault().country

    /** Camera and microphone, which calls and matching need. */
    fun getRequiredPermissions(): Array<String> = requiredPermissions.copyOf()

    fun permissions(): Array<String> = getRequiredPermissions()

    fun hasPermissions(context: Context?): Boolean {
        context ?: return false
        return requiredPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun checkPermission(context: Context): Boolean = hasPermissions(context)

    fun onPermissionDenied(context: Context) {
        ToastHelper.showToast("Camera and microphone permissions are needed for video calls")
    }

    /** The app's page in the system settings, where permissions are granted. */
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the app's notification settings when its notifications are switched off, so messages
     * can reach the user.
     */
    fun openSystemSettings(activity: Activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) return
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }

    fun copyToClipboard(text: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    fun copyText(text: String, context: Context) = copyToClipboard(text, context)

    fun openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ActivityStackManager.appContext.startActivity(intent)
        } catch (e: Exception) {
            DebugLog.warn(TAG, "no browser for $url")
        }
    }

    /** Confirms a follow to the user. */
    fun showFollowSuccess(activity: Activity) {
        ToastHelper.showToast("Followed")
    }

    fun showGuide(activity: Activity) = showFollowSuccess(activity)

    fun onFollowed(activity: Activity) = showFollowSuccess(activity)

    fun handleFollow(activity: Activity) = showFollowSuccess(activity)

    /**
     * A picker of images and videos from the device; the block gets the picked items (at least
     * one). maxItems above 1 allows picking several.
     */
    fun registerMediaPicker(fragment: Fragment, maxItems: Int, onPicked: (List<Uri>) -> Unit): ActivityResultLauncher<PickVisualMediaRequest> =
        if (maxItems > 1) {
            fragment.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxItems)) { uris ->
                if (uris.isNotEmpty()) onPicked(uris)
            }
        } else {
            fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) onPicked(listOf(uri))
            }
        }

    /** Opens a picker registered with registerMediaPicker, for images and videos or images only. */
    @Suppress("UNCHECKED_CAST")
    fun launchPicker(launcher: ActivityResultLauncher<out Any>, type: String) {
        val mediaType = if (type == PICK_IMAGE_VIDEO) {
            ActivityResultContracts.PickVisualMedia.ImageAndVideo
        } else {
            ActivityResultContracts.PickVisualMedia.ImageOnly
        }
        (launcher as ActivityResultLauncher<PickVisualMediaRequest>).launch(PickVisualMediaRequest(mediaType))
    }

    private fun openGirl(number: String) {
        RxBus.get().post("JS_JUMP_GIRL_PROFILE", Girl().apply { udid = number })
    }

    /** Deep links to a girl (love, call, chat) open her profile, where each of those starts. */
    fun openLiveLove(activity: Activity, number: String) = openGirl(number)

    fun openLiveCall(activity: Activity, number: String) = openGirl(number)

    fun openLiveChat(activity: Activity, number: String) = openGirl(number)

    /** The gift system messages of the message list. */
    fun openGiftSystem(activity: Activity, number: String) {
        RxBus.get().post("SHOW_MSG_LIST", MessageTabs.GIFT_SYSTEM)
    }
}
