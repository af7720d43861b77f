/*
 * Gives this reply a SccaResponse subtype; the class body is empty.
 */
package cn.com.torromex.api.data.response.signature;

import cn.com.torromex.api.SccaResponse;

public class SignatureSignPdfResponse extends SccaResponse {
}
