/*
 * Empty reply class; all fields and behaviour are inherited from SccaResponse.
 */
package cn.com.torromex.api.data.response.senceCert;

import cn.com.torromex.api.SccaResponse;

public class SenceCertEnrollResponse extends SccaResponse {
}
