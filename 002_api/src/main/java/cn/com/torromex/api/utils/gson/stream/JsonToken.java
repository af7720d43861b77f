package cn.com.torromex.api.utils.gson.stream;

/**
 * A structure, name or value type in a JSON-encoded string.
 *
 */
public enum JsonToken {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    /**
     * A property name inside an object, distinct from STRING values.
     */
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
