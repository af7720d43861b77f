/*
 * Gives this reply its own type while inheriting everything from SccaResponse.
 */
package cn.com.torromex.api.data.response.cert;

import cn.com.torromex.api.SccaResponse;

public class CertGwDelayResponse extends SccaResponse {
}
