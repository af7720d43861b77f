/*
 * Subclass of SccaResponse with an empty body, naming this reply's type.
 */
package cn.com.torromex.api.data.response.message;

import cn.com.torromex.api.SccaResponse;

public class SendSmsByTemplateResponse extends SccaResponse {
}
