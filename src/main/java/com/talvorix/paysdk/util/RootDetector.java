/*
 * Decides whether the device is rooted or the process is hooked, and reports the result through
 * isCompromised. The hook checks look at installed packages, this process's memory maps and the
 * current stack trace. The root checks look at build tags, fixed su paths and a which lookup. Each
 * group is joined with short-circuit OR, so later probes run only while earlier ones return false,
 * and nothing is cached between calls.
 */
package com.talvorix.paysdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 手机环境检测.
 */
public class RootDetector {


    /**
     * Reads this process's maps file and keeps the last token of each line that ends in .so or
     * .jar. Returns true if any kept path contains a listed hook-library name; any read error
     * yields false.
     */
    private static boolean scanProcMaps() {
        try {
            final Set<String> libraries = new HashSet<>();
            int pid = android.os.Process.myPid();
            String filename = "/proc/" + pid + "/maps";

            BufferedReader reader = new BufferedReader(new FileReader(filename));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // The mapped path is the last field of the line. If the line has no space,
                    // lastIndexOf gives -1 and the whole line is kept.
                    int n = line.lastIndexOf(" ");
                    libraries.add(line.substring(n + 1));
                }
            }
            reader.close();

            for (String library : libraries) {
                if (library.contains("com.saurik.substrate")) {
                    return true;
                }

                if (library.contains("XposedBridge.jar")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore.
        }

        return false;
    }

    /**
     * 检测是否被herk过.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isCompromised(Context context) {
        return hasHookFramework(context) || hasRootArtifacts();
    }

    /**
     * 检测是否有堆栈钩子.
     *
     * @return the boolean
     */
    private static boolean hasHookStack() {
        try {
            // Throwing and catching locally captures the current call stack for inspection.
            throw new Exception("findhook");

        } catch (Exception e) {
            // One ZygoteInit frame alone does not trigger, but a second one is treated as a sign
            // of hooking.
            int zygoteInitCallCount = 0;
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCallCount++;
                    if (zygoteInitCallCount == 2) {
                        return true;
                    }
                }

                // A frame from one of these hook dispatch methods means the call passed through a
                // hook.
                if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2") && stackTraceElement.getMethodName().equals("invoked")) {
                    return true;
                }

                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("main")) {
                    return true;
                }

                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 是否安装了xposd安装器。
     *
     * @param context the context
     * @return the boolean
     */
    private static boolean hasXposedInstaller(Context context) {

        // Flag 0 asks for basic package info only. The loop then does an exact match on one
        // installer package name.
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pi : packageList) {
            if (pi.packageName.equals("de.robv.android.xposed.installer")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测是否root。
     *
     * @return the boolean
     */
    private static boolean hasRootArtifacts() {
        return hasTestKeys() || hasSuBinary() || hasWhichSu();
    }

    /**
     * 检测是否被herk过.
     *
     * @param context the context
     * @return the boolean
     */
    private static boolean hasHookFramework(Context context) {
        return hasXposedInstaller(context) || scanProcMaps() || hasHookStack();
    }


    /**
     * Treats the device as rooted iff its build is tagged with test-keys.
     *
     * @return true if the device is running a build tagged with test-keys
     */
    private static boolean hasTestKeys() {
        final String buildTags = Build.TAGS;
        // A null TAGS value counts as not rooted instead of throwing.
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Treats the device as rooted iff a *known* su binary exists.
     *
     * @return true iff a *known* su binary exists
     */
    private static boolean hasSuBinary() {
        for (String suPath : new String[]{
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        }) {
            // Only existence is tested, and the first existing path ends the loop.
            File suBinaryFile = new File(suPath);
            if (suBinaryFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the device as rooted iff the which command can find the su binary.
     *
     * @return true iff the which command can find the su binary
     */
    private static boolean hasWhichSu() {
        String[] command = {
                "/system/xbin/which",
                "su"
        };

        Process process = null;

        try {
            // Any output line from which means su was found. No output, a missing which binary or
            // any thrown error gives false.
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (final Throwable t) {
            return false;
        } finally {
            // The process is destroyed on every exit path, including the return inside try.
            if (process != null) {
                process.destroy();
            }
        }
    }


}
