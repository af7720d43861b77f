/*
 * Checks how SccaJsonParse.parseBody turns a reply held in HttpResponseData into a ResponseResult.
 * The request passed to the parser's constructor picks the body type. Every case goes through the
 * parse helper, which also checks that the response headers reach the result. The tests cover
 * typed, text and dropped success bodies, failure messages, and a switched-off parser.
 */
package cn.com.torromex.api.utils.sccagson;

import cn.com.torromex.api.data.request.cloudcert.CloudCertQueryRequest;
import cn.com.torromex.api.data.request.signature.SignatureSignPdfRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertQueryResponse;
import cn.com.torromex.api.data.response.signature.SignatureSignPdfResponse;
import cn.com.torromex.api.result.HttpResponseData;
import cn.com.torromex.api.result.ResponseResult;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SccaJsonParseTest {

    /**
     * The result is checked against this exact map object, not its contents, so a copied map in
     * the result would fail every test.
     */
    private static final Map<String, List<String>> HEADERS = Collections.singletonMap("X-Id", Arrays.asList("1"));

    /**
     * The flag goes straight to parseBody as its second argument. T is fixed by the caller's
     * assignment, so the tests need no casts.
     */
    private static <T> ResponseResult<T> parse(SccaJsonParse<?> parser, String reply, boolean enabled) {
        HttpResponseData data = new HttpResponseData();
        data.setBody(reply);
        data.setResponseHeaders(HEADERS);
        ResponseResult<T> result = parser.parseBody(data, enabled);
        assertSame(HEADERS, result.getHeaderContent());
        return result;
    }

    @Test
    public void successBodiesAreTypedKeptAsTextOrDropped() {
        SccaJsonParse<CloudCertQueryResponse> query = new SccaJsonParse<>(new CloudCertQueryRequest());
        ResponseResult<Object> typed = parse(query, "{\"result_code\":0,\"result_msg\":\"ok\",\"body\":{\"a\":1}}", true);
        assertEquals(Integer.valueOf(0), typed.getResult_code());
        assertEquals("ok", typed.getResult_msg());
        assertTrue(typed.getBody() instanceof CloudCertQueryResponse);

        ResponseResult<Object> text = parse(query, "{\"result_code\":0,\"result_msg\":\"ok\",\"body\":\"plain\"}", true);
        assertEquals("plain", text.getBody());
        // With body 42 the result body is expected to be null, while the object and string bodies
        // above are kept.
        assertNull(parse(query, "{\"result_code\":0,\"result_msg\":\"ok\",\"body\":42}", true).getBody());

        SccaJsonParse<List<SignatureSignPdfResponse>> pdf = new SccaJsonParse<>(new SignatureSignPdfRequest());
        // The element type comes from the signing request, so two empty objects give a two-element
        // list of SignatureSignPdfResponse.
        ResponseResult<List<?>> list = parse(pdf, "{\"result_code\":0,\"result_msg\":\"ok\",\"body\":[{},{}]}", true);
        assertEquals(2, list.getBody().size());
        assertTrue(list.getBody().get(0) instanceof SignatureSignPdfResponse);
    }

    @Test
    public void failureAppendsItsBodyToTheMessage() {
        SccaJsonParse<CloudCertQueryResponse> query = new SccaJsonParse<>(new CloudCertQueryRequest());
        // With result_code 7, the body's JSON text is appended as is to result_msg. So "bad " plus
        // {"field":"pin"} gives the expected message, and no body is kept.
        ResponseResult<Object> failed = parse(query, "{\"result_code\":7,\"result_msg\":\"bad \",\"body\":{\"field\":\"pin\"}}", true);
        assertEquals(Integer.valueOf(7), failed.getResult_code());
        assertEquals("bad {\"field\":\"pin\"}", failed.getResult_msg());
        assertNull(failed.getBody());
        // A null body appends nothing, so the message stays as sent.
        assertEquals("bad", parse(query, "{\"result_code\":7,\"result_msg\":\"bad\",\"body\":null}", true).getResult_msg());
    }

    @Test
    public void parserSwitchedOffKeepsTheRawReply() {
        String reply = "{\"result_code\":0,\"result_msg\":\"ok\",\"body\":{}}";
        ResponseResult<Object> raw = parse(new SccaJsonParse<>(new CloudCertQueryRequest()), reply, false);
        // When the parser is switched off, the reply text lands unchanged in oriData and none of
        // its fields are read, so result_code stays null.
        assertEquals(reply, raw.getOriData());
        assertNull(raw.getResult_code());
    }
}
