/*
 * Checked exception that carries the underlying failure of an SDK call as its cause.
 */
package cn.com.torromex.api.error;

/**
 * SDK 调用异常
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
