/*
 * Body for a key list request, which has no fields; toBytes always returns an empty byte array.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class KeyListReqBody implements ByteEncode {


    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write("".getBytes());
        return baos.toByteArray();
    }
}
