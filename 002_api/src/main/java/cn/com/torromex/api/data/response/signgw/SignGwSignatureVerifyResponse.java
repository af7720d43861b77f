/*
 * Declares nothing new; it exists as a typed SccaResponse for this reply.
 */
package cn.com.torromex.api.data.response.signgw;

import cn.com.torromex.api.SccaResponse;

public class SignGwSignatureVerifyResponse extends SccaResponse {
}
