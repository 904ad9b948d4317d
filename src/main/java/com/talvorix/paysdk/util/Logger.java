/*
 * Exposes static logging calls by tag and level; every method body is empty, so calls produce no
 * output.
 */
package com.talvorix.paysdk.util;

public class Logger {

    public static void log(String description) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }
}
