/*
 * Adds nothing to SccaResponse; it only distinguishes this reply by type.
 */
package cn.com.torromex.api.data.response.realnameauth;

import cn.com.torromex.api.SccaResponse;

public class IdCardOcrResponse extends SccaResponse {
}
