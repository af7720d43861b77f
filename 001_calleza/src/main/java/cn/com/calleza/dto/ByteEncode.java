/*
 * Common contract for message bodies that can turn themselves into a byte array.
 */
package cn.com.calleza.dto;

import java.io.IOException;

public interface ByteEncode {

    byte[] toBytes() throws IOException;
}
