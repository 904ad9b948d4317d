/*
 * Adds Context extensions for screen size in pixels, layout inflation, typed lookups of platform
 * system services, the default shared preferences, starting an activity by class, and runtime
 * permission checks. Each function forwards in one call to a platform or AndroidX API on the
 * receiver, so results reflect that Context at call time. Nothing is cached, and every service
 * getter calls getSystemService anew. The functions share no state and can be called in any order.
 */
package com.zennorel.core.commonext

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.SearchManager
import android.app.UiModeManager
import android.app.WallpaperManager
import android.app.admin.DevicePolicyManager
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.hardware.ConsumerIrManager
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.hardware.input.InputManager
import android.hardware.usb.UsbManager
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRouter
import android.media.projection.MediaProjectionManager
import android.media.session.MediaSessionManager
import android.media.tv.TvInputManager
import android.net.ConnectivityManager
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pManager
import android.nfc.NfcManager
import android.os.BatteryManager
import android.os.DropBoxManager
import android.os.PowerManager
import android.os.UserManager
import android.os.Vibrator
import android.os.storage.StorageManager
import android.preference.PreferenceManager
import android.print.PrintManager
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import android.view.inputmethod.InputMethodManager
import android.view.textservice.TextServicesManager

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

/**
 * Reads widthPixels from the receiver's Resources display metrics on each access, so the value
 * follows that context's current configuration and may differ between contexts. The unit is raw
 * pixels, not dp.
 */
val Context.displayWidth: Int get() = resources.displayMetrics.widthPixels

/**
 * Comes from the same display metrics as displayWidth but reads heightPixels. The two are separate
 * reads, so a configuration change between them could pair values from different states.
 */
val Context.displayHeight: Int get() = resources.displayMetrics.heightPixels

/**
 * Uses the LayoutInflater obtained from this context, so the context's theme styles the inflated
 * views. With the defaults, group is null and attachToRoot is false, so the inflated root is
 * returned unattached. Without a parent, its layout_* attributes have no parent LayoutParams to be
 * built from. When attachToRoot is true and a group is given, the group is returned instead of the
 * inflated view.
 */
fun Context.inflateLayout(@LayoutRes layout: Int, group: ViewGroup? = null, attachToRoot: Boolean = false) =
    LayoutInflater.from(this).inflate(layout, group, attachToRoot)

/**
 * Every service getter below follows this pattern: it calls getSystemService with the matching
 * Context constant, then casts to the nullable manager type. Because the target type is nullable,
 * a null from getSystemService, for a service the device or API level does not provide, comes back
 * as null instead of throwing. Callers must therefore null-check. A non-null object of another
 * type would still throw ClassCastException.
 */
fun Context.accessibilityManager() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

fun Context.accountManager() = getSystemService(Context.ACCOUNT_SERVICE) as AccountManager?

fun Context.activityManager() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

fun Context.alarmManager() = getSystemService(Context.ALARM_SERVICE) as AlarmManager?

fun Context.appWidgetManager() = getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager?

fun Context.appOpsManager() = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?

fun Context.audioManager() = getSystemService(Context.AUDIO_SERVICE) as AudioManager?

fun Context.batteryManager() = getSystemService(Context.BATTERY_SERVICE) as BatteryManager?

fun Context.bluetoothManager() = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?

fun Context.cameraManager() = getSystemService(Context.CAMERA_SERVICE) as CameraManager?

fun Context.captioningManager() = getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager?

fun Context.clipboardManager() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

fun Context.connectivityManager() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

fun Context.consumerIrManager() = getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager?

fun Context.devicePolicyManager() = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?

fun Context.displayManager() = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?

fun Context.downloadManager() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?

fun Context.dropBoxManager() = getSystemService(Context.DROPBOX_SERVICE) as DropBoxManager?

fun Context.inputMethodManager() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

fun Context.inputManager() = getSystemService(Context.INPUT_SERVICE) as InputManager?

fun Context.jobScheduler() = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?

fun Context.keyguardManager() = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

fun Context.launcherApps() = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps?

fun Context.layoutInflater() = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

fun Context.locationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager?

fun Context.mediaProjectionManager() = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?

fun Context.mediaRouter() = getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter?

fun Context.mediaSessionManager() = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager?

fun Context.nfcManager() = getSystemService(Context.NFC_SERVICE) as NfcManager?

fun Context.notificationManager() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

fun Context.nsdManager() = getSystemService(Context.NSD_SERVICE) as NsdManager?

fun Context.powerManager() = getSystemService(Context.POWER_SERVICE) as PowerManager?

fun Context.printManager() = getSystemService(Context.PRINT_SERVICE) as PrintManager?

fun Context.restrictionsManager() = getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?

fun Context.searchManager() = getSystemService(Context.SEARCH_SERVICE) as SearchManager?

fun Context.sensorManager() = getSystemService(Context.SENSOR_SERVICE) as SensorManager?

fun Context.storageManager() = getSystemService(Context.STORAGE_SERVICE) as StorageManager?

fun Context.telecomManager() = getSystemService(Context.TELECOM_SERVICE) as TelecomManager?

fun Context.telephonyManager() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

fun Context.textServicesManager() = getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE) as TextServicesManager?

fun Context.tvInputManager() = getSystemService(Context.TV_INPUT_SERVICE) as TvInputManager?

fun Context.uiModeManager() = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?

fun Context.usbManager() = getSystemService(Context.USB_SERVICE) as UsbManager?

fun Context.userManager() = getSystemService(Context.USER_SERVICE) as UserManager?

fun Context.vibrator() = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

fun Context.wallpaperManager() = getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager?

fun Context.wifiP2pManager() = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager?

@SuppressLint("WifiManagerLeak")
fun Context.wifiManager() = getSystemService(Context.WIFI_SERVICE) as WifiManager?

fun Context.windowManager() = getSystemService(Context.WINDOW_SERVICE) as WindowManager?

val Context.defaultSharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(this)

/**
 * The reified type parameter lets T::class.java be read at run time, so callers write
 * startActivity<SomeActivity>() without passing a class. The Intent carries no extras or flags.
 * When the receiver is not an activity, the platform may require FLAG_ACTIVITY_NEW_TASK, which
 * this call does not set.
 */
inline fun <reified T> Context.startActivity() =
    startActivity(Intent(this, T::class.java))

/**
 * Compares the result of ContextCompat.checkSelfPermission against PERMISSION_GRANTED, so any
 * other result, including PERMISSION_DENIED, yields false. It only reads the current grant state
 * and never asks the user for the permission.
 */
fun Context.isPermissionGranted(permission: String) =
    PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, permission)

/**
 * Checks each permission in argument order with the same comparison as isPermissionGranted.
 * Because all short-circuits, it stops at the first permission that is not granted. For example,
 * arePermissionsGranted(A, B) with A denied returns false without checking B. With no arguments
 * the vararg array is empty, so all returns true.
 */
fun Context.arePermissionsGranted(vararg permissions: String) =
    permissions.all { PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, it) }
