package cn.com.torromex.api.utils.gson.internal;

/**
 * Creates instances of T.
 *
 */
public interface ObjectConstructor<T> {
    /**
     * @return a newly constructed instance of type T
     */
    T construct();
}
