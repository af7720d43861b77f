package cn.com.calleza.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
