/*
 * Contract for user records that render themselves as bytes through toBytes.
 */
package cn.com.calleza.dto;

import java.io.IOException;

public interface UserInfo {
	
	public byte[] toBytes() throws IOException;

}
