/*
 * Static helpers for blank checks, a mobile-number shape check and integer parsing with a
 * fallback.
 */
package com.meltador.util;

public class StringTool {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String param) {
        // Only spaces are stripped, so "   " counts as empty but a tab or newline does not.
        return (param == null || "".equals(param.replace(" ", "")));
    }

    /**
     * 判断电话号码是否合法
     */
    public static boolean isMobile(String mobiles) {
        // Only the first character and the length are checked, e.g. "13800000000" passes and
        // "2380000000" fails.
        return !(StringTool.isEmpty(mobiles) || !mobiles.startsWith("1") || mobiles.length() != 11);
    }

    public static int str2int(String value, int defalutValue) {
        try {
            // Any parse failure, including null or a value outside int range, keeps the default,
            // e.g. ("12x", 5) returns 5.
            defalutValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return defalutValue;
    }
}
