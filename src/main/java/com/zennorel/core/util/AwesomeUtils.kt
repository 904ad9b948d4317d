/*
 * Stateless helpers for process checks, package inspection, version comparison, duration
 * formatting and signing-certificate fingerprints. isMainProcess and isLastVersionNewerThanApp
 * read global application state through Utils.getApp() and AppUtils, and isNoSplitApk reads
 * AwesomeQlyApplication.instance, so those must be set up before these calls. The other helpers
 * take a Context or a pid, or need no context. Version checks flow from the public
 * isLastVersionNewerThanApp into the private isVersionGreater, which compares dot-separated
 * numeric parts.
 */
package com.zennorel.core.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import com.zennorel.core.AwesomeQlyApplication
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.min

object AwesomeUtils {

    /**
     * Takes the first running process whose importance is foreground or 400, in the order
     * ActivityManager lists them, and returns true only if that process is named exactly like the
     * package. It never compares against the calling process's own pid. A null or empty process
     * list, or no matching process, gives false.
     */
    fun isMainProcess(): Boolean {
        val activityManager = Utils.getApp()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        if (!appProcesses.isNullOrEmpty()) {
            val main: String? = appProcesses.filter {
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || it.importance == 400
            }.map {
                it.processName
            }.firstOrNull()
            if (main != null) {
                return main == Utils.getApp().packageName
            }
        }
        return false
    }

    //App是否为Split APK安装，true-是或系统低于5.0，false-否
    fun isNoSplitApk(): Boolean {
        val context = AwesomeQlyApplication.instance.applicationContext
        // Any exception from the package lookup is swallowed and the method falls through to
        // false. Below Lollipop it returns true without reading splitNames.
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //如果是split Apk，则splitNames非空
                return !(info.splitNames == null || info.splitNames.isEmpty())
            }
            return true
        } catch (_: Exception) {
        }
        return false
    }

    //比App当前版本高，返回true
    fun isLastVersionNewerThanApp(lastVersion: String): Boolean {
        // The remote version is passed as version1, so true means lastVersion is strictly greater
        // than the installed version name.
        val appVersionName = AppUtils.getAppVersionName()
        return isVersionGreater(lastVersion, appVersionName)
    }

    // version1比version2高时返回true
    private fun isVersionGreater(version1: String, version2: String): Boolean {
        // If either version string is empty, the result is false before any parsing happens.
        if (TextUtils.equals(version1, "") || TextUtils.equals(version2, "")) {
            return false
        }
        // Each part goes through toInt, so a part that is not a plain integer (for example
        // "1.2-beta") throws NumberFormatException, which is not caught here.
        val version1Array: List<String> = version1.split("\\.".toRegex())
        val version2Array: List<String> = version2.split("\\.".toRegex())
        // Equal lengths compare part by part as numbers, so "1.10" vs "1.9" gives true at the
        // second part because 10 > 9. Fully equal versions fall through to false.
        if (version1Array.size == version2Array.size) {
            for (i in version1Array.indices) {
                if (version1Array[i].toInt() > version2Array[i].toInt()) {
                    return true
                } else if (version1Array[i].toInt() < version2Array[i].toInt()) {
                    return false
                }
            }
        } else {
            if (version1Array.size > version2Array.size) {
                //1长
                for (i in version2Array.indices) {
                    if (version1Array[i].toInt() > version2Array[i].toInt()) {
                        return true
                    } else if (version1Array[i].toInt() < version2Array[i].toInt()) {
                        return false
                    } else if (version1Array[i].toInt() == version2Array[i].toInt()) {
                        if (version2Array.size == 1) {
                            continue
                        }
                        // When all of version2 matches the prefix, any non-zero trailing part in
                        // version1 wins: "1.2.1" vs "1.2" gives true, while "1.2.0" vs "1.2"
                        // reaches the last part and gives false.
                        if (i == version2Array.size - 1) {
                            for (j in i + 1 until version1Array.size) {
                                if (version1Array[j].toInt() != 0) {
                                    return true
                                }
                                if (j == version1Array.size - 1) {
                                    return false
                                }
                            }
                            return true
                        }
                    }
                }
            } else {
                //2长
                for (i in version1Array.indices) {
                    // A shorter version1 can only win on a differing shared part. If its whole
                    // prefix matches, as in "1.2" vs "1.2.5", the result is false.
                    if (version1Array[i].toInt() > version2Array[i].toInt()) {
                        return true
                    } else if (version1Array[i].toInt() < version2Array[i].toInt()) {
                        return false
                    } else if (version1Array[i].toInt() == version2Array[i].toInt()) {
                        if (version1Array.size == 1) {
                            continue
                        }
                        if (i == version1Array.size - 1) {
                            return false
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Splits millis into day, hour, minute, second and millisecond counts, largest first, and
     * appends each non-zero count followed by units[i]. units must be ordered that way and hold at
     * least min(maxUnit, 5) entries. Negative millis or a non-positive maxUnit return null.
     */
    fun formatDuration(millis: Long, maxUnit: Int, units: Array<String>): String? {
        var millis = millis
        if (millis < 0 || maxUnit <= 0) {
            return null
        }
        // maxUnit caps how many units, starting from days, are used. Any remainder smaller than
        // the last used unit is dropped, so 500 ms with maxUnit 3 yields an empty string.
        val maxIndex = min(maxUnit, 5)
        // Zero is shown with the smallest unit in use, e.g. "0" + units[2] when maxUnit is 3.
        if (millis == 0L) {
            return "0" + units[maxIndex - 1]
        }
        var sb = StringBuilder()
        // Example: 90061001 ms with maxUnit 5 gives 1 day (86400000), leaving 3661001; 1 hour,
        // leaving 61001; 1 minute, leaving 1001; 1 second, leaving 1; then 1 ms.
        val unitDivisors = intArrayOf(24 * 60 * 60 * 1000, 60 * 60 * 1000, 60 * 1000, 1000, 1) //unit in millis
        for (i in 0 until maxIndex) {
            if (millis >= unitDivisors[i]) {
                val unitCount = millis / unitDivisors[i]
                millis -= unitDivisors[i] * unitCount
                sb.append(unitCount).append(units[i])
            }
        }
        return sb.toString()
    }

    /**
     * Hashes only the first signing certificate with SHA-1 and renders the 20 digest bytes as 40
     * uppercase hex digits joined by 19 colons. A missing package or a missing algorithm returns
     * null.
     */
    fun getAppSignatureSha1(context: Context): String? {
        try {
            val sigs = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures
            val cert = sigs[0].toByteArray()
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert)
            val hexString = StringBuilder()
            for (i in publicKey.indices) {
                // Masking with 0xFF keeps negative bytes positive, so byte -1 becomes "FF". A
                // single digit such as "A" is padded to "0A".
                val appendString = Integer.toHexString(0xFF and publicKey[i].toInt())
                    .uppercase(Locale.US)
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)
                if (i < publicKey.size - 1) hexString.append(":")
            }
            return hexString.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads the first line of the kernel's per-process cmdline file for the given pid. Any
     * Throwable while opening or reading returns null, and the reader is closed in finally either
     * way. An empty file makes readLine return null, which is passed back unchanged.
     */
    fun getProcessNameByPid(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline separates arguments with NUL characters. Trimming every char up to a
                // space strips trailing NULs and whitespace from the name.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }

    /**
     * Matches Process.myPid() against the running process list and returns that entry's name, or
     * null when no entry has this pid.
     */
    fun getCurrentProcessName(context: Context): String? {
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }
}
