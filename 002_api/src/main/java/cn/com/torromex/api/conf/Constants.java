package cn.com.torromex.api.conf;

/**
 * 常量定义
 */
public class Constants {
    /**
     * result_code of a successful call
     */
    public static final Integer SUCCESS_CODE = 0;
}
