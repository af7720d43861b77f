/*
 * Empty SccaResponse subtype, kept separate so this reply has its own class.
 */
package cn.com.torromex.api.data.response.signgw;

import cn.com.torromex.api.SccaResponse;

public class SignGwLoginSignatureVerifyResponse extends SccaResponse {
}
