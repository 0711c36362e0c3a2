package com.melvetec.grainmap.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为 true (不做 trim, 需要时调用方自己 trim)
     */
    public static boolean isEmpty(String s) {
        // A string of spaces counts as not empty.
        return s == null || s.length() == 0;
    }
}
