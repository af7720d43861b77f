/*
 * Nothing is added here; the class exists as a SccaResponse subtype.
 */
package cn.com.torromex.api.data.response.cloudcert;

import cn.com.torromex.api.SccaResponse;

public class CloudCertQueryResponse extends SccaResponse {
}
