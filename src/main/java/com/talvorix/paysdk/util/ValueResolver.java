/*
 * Converts a string to a boxed value whose class is picked by an integer type code. It logs and
 * returns null on failure.
 */
package com.talvorix.paysdk.util;

/**
 * 基本类型数据封装处理类
 */
public final class ValueResolver {
    public static Object resolveValue(int type, String value) {
        try {
            switch (type) {
                // Codes 1 to 6 give Integer, Long, the same String, Boolean, Float and Double. For
                // example, (2, "42") yields Long 42, while (1, "x") throws, is logged and returns
                // null.
                case 1:
                    return Integer.valueOf(value);
                case 2:
                    return Long.valueOf(value);
                case 3:
                    return value;
                case 4:
                    return Boolean.valueOf(value);
                case 5:
                    return Float.valueOf(value);
                case 6:
                    return Double.valueOf(value);
                default:
                    Logger.error("MicroMsg.SDK.PluginProvider.Resolver", "unknown type");
                    break;
            }
        } catch (Exception e) {
            Logger.error("MicroMsg.SDK.PluginProvider.Resolver", "resolveObj exception:" + e.getMessage());
        }
        return null;
    }
}
