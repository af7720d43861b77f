/*
 * Marker type for a reply; adds nothing beyond its SccaResponse parent.
 */
package cn.com.torromex.api.data.response;

import cn.com.torromex.api.SccaResponse;

public class QrCodeGetResponse extends SccaResponse {
}
