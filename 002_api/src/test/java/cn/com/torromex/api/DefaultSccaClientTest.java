/*
 * Runs DefaultSccaClient against PlatformServerStub on a local HttpServer bound to a free port. A
 * filter in front of the stub counts requests, records the path, headers and raw body of the
 * latest one, then replays that body so the stub can still read it. Each test executes requests
 * through the client and checks both the returned ResponseResult and what the recorder saw. The
 * recorder fields are static and overwritten by every request, so assertions on them hold only for
 * the request just sent, and tests that count requests read the counter before calling.
 */
package cn.com.torromex.api;

import cn.com.torromex.api.conf.SignMethod;
import cn.com.torromex.api.data.request.QrCodeGetRequest;
import cn.com.torromex.api.data.request.cert.CertGwDelayRequest;
import cn.com.torromex.api.data.request.cert.CertGwRevokeRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertOfflineChangeRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertOfflineEnrollRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertOfflineRenewRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertQueryRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertRenewRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertRestPinRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertRevokeRequest;
import cn.com.torromex.api.data.request.cloudcert.CloudCertSignRequest;
import cn.com.torromex.api.data.request.message.SendSmsByTemplateRequest;
import cn.com.torromex.api.data.request.realnameauth.IdCardOcrRequest;
import cn.com.torromex.api.data.request.senceCert.SenceCertEnrollRequest;
import cn.com.torromex.api.data.request.signature.SignatureSignConfigRequest;
import cn.com.torromex.api.data.request.signature.SignatureSignPdfRequest;
import cn.com.torromex.api.data.request.signgw.SignGwCertVerifyRequest;
import cn.com.torromex.api.data.request.signgw.SignGwLoginSignatureVerifyRequest;
import cn.com.torromex.api.data.request.signgw.SignGwSignatureVerifyRequest;
import cn.com.torromex.api.data.response.signature.SignatureSignPdfResponse;
import cn.com.torromex.api.dto.FileItem;
import cn.com.torromex.api.error.ApiException;
import cn.com.torromex.api.result.ResponseResult;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.PlatformServerStub;
import stubs.RaServerStub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * DefaultSccaClient against the platform stand-in, behind a filter that records each request.
 */
public class DefaultSccaClientTest {

    /**
     * The stub is built with this id and secret; the tests expect a client holding both to get
     * code 0, and one holding another secret to get a signature error.
     */
    private static final String APP_ID = "app-1";
    private static final String SECRET = "secret-1";
    private static HttpServer server;
    private static String url;
    /**
     * Raised once per request by the filter; comparing it before and after a call proves exactly
     * one request went out.
     */
    private static int requests;
    private static String lastPath;
    private static Headers lastHeaders;
    /**
     * Kept as bytes because reading the request consumes the exchange's original stream.
     */
    private static byte[] lastBody;

    @BeforeClass
    public static void startPlatform() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context for "/" matches every path, so each endpoint reaches the stub through this
        // one recording filter.
        server.createContext("/", new PlatformServerStub(APP_ID, SECRET)).getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                requests++;
                lastPath = exchange.getRequestURI().getPath();
                lastHeaders = exchange.getRequestHeaders();
                // Reading here drains the request stream, which the stub would otherwise find
                // empty.
                lastBody = RaServerStub.readAll(exchange.getRequestBody());
                // Only the input is replaced with a copy of the recorded bytes; the response
                // stream is passed through unchanged.
                exchange.setStreams(new ByteArrayInputStream(lastBody), exchange.getResponseBody());
                // Hands the exchange on to the stub, which writes the reply.
                chain.doFilter(exchange);
            }

            @Override
            public String description() {
                return "records the last request";
            }
        });
        server.start();
        // Built from the port actually bound, since it is chosen at start-up.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopPlatform() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Parses the latest body as a url-encoded form, so the result is meaningful only after a form
     * request.
     */
    private static Map<String, String> lastForm() throws IOException {
        Map<String, String> form = new HashMap<>();
        PlatformServerStub.readForm(new String(lastBody, StandardCharsets.UTF_8), form);
        return form;
    }

    /**
     * Minimal download request: its declared response class is String, but the test reads the body
     * as the downloaded byte array.
     */
    static class DownloadRequest extends DefaultSccaRequest<String> implements SccaFileDownloadRequest<String> {
        private final String fileId;

        /**
         * check does nothing, so any fileId, even an unknown one, reaches the server.
         */
        DownloadRequest(String fileId) {
            this.fileId = fileId;
        }

        @Override
        public String getEndpoint() {
            return "/signature-server/api/open/signature/download";
        }

        @Override
        public Map<String, String> getTextParams() {
            Map<String, String> params = new HashMap<>();
            params.put("fileId", fileId);
            return params;
        }

        @Override
        public Class<String> getResponseClass() {
            return String.class;
        }

        @Override
        public void check() {
        }
    }

    /**
     * Its content type "json" is what the JSON test expects to make the client post a JSON body
     * with no signature header.
     */
    static class JsonRequest extends DefaultSccaRequest<String> {
        @Override
        public String getContentType() {
            return "json";
        }

        @Override
        public String getEndpoint() {
            return "/json";
        }

        @Override
        public Map<String, String> getTextParams() {
            // A single fixed entry keeps the expected JSON body exact: {"pin":"123456"}.
            return Collections.singletonMap("pin", "123456");
        }

        @Override
        public Class<String> getResponseClass() {
            return String.class;
        }

        @Override
        public void check() {
        }
    }

    /**
     * content may be null; the test then also sets the file itself to null.
     */
    private static SignatureSignPdfRequest pdf(byte[] content) {
        SignatureSignPdfRequest request = new SignatureSignPdfRequest();
        request.setUserId("U1");
        request.setConfigKey("K1");
        // The name a.pdf gives application/pdf as the part's MIME type, which the multipart test
        // checks byte for byte.
        request.setPdfFile(new FileItem("a.pdf", content));
        return request;
    }

    @Test
    public void textRequestsReachTheirEndpointSignedWithTheirParams() throws Exception {
        QrCodeGetRequest qrCode = new QrCodeGetRequest();
        qrCode.setEnvCode("E1");
        // The space in this extra param checks that it arrives decoded after form encoding, where
        // it travels as a plus sign.
        qrCode.setFormParams("extra", "x y");
        CertGwDelayRequest delay = new CertGwDelayRequest();
        delay.setCertSerialNumber("0A");
        CertGwRevokeRequest revoke = new CertGwRevokeRequest();
        revoke.setRaId("R1");
        CloudCertOfflineEnrollRequest enroll = new CloudCertOfflineEnrollRequest();
        enroll.setCardNumber("110101");
        CloudCertOfflineChangeRequest change = new CloudCertOfflineChangeRequest();
        change.setEntityType("Personal");
        CloudCertOfflineRenewRequest offlineRenew = new CloudCertOfflineRenewRequest();
        offlineRenew.setEntityId("U1");
        CloudCertQueryRequest query = new CloudCertQueryRequest();
        query.setPin("123456");
        CloudCertRenewRequest renew = new CloudCertRenewRequest();
        renew.setEntityId("U1");
        CloudCertRestPinRequest resetPin = new CloudCertRestPinRequest();
        resetPin.setPin("654321");
        CloudCertRevokeRequest certRevoke = new CloudCertRevokeRequest();
        certRevoke.setEntityId("U1");
        CloudCertSignRequest sign = new CloudCertSignRequest();
        // A non-ASCII value checks that UTF-8 text survives form encoding and the server's
        // decoding intact.
        sign.setToSign("数据");
        SendSmsByTemplateRequest sms = new SendSmsByTemplateRequest();
        sms.setPhoneNumberList("13800000000");
        IdCardOcrRequest ocr = new IdCardOcrRequest();
        // The plus, slash and equals characters must be percent-encoded in a form, or a plus would
        // be read back as a space.
        ocr.setIdCardImg("aW1n+/=");
        SenceCertEnrollRequest sence = new SenceCertEnrollRequest();
        sence.setPersonalName("Zhang");
        SignatureSignConfigRequest config = new SignatureSignConfigRequest();
        config.setConfigKey("K1");
        SignGwCertVerifyRequest certVerify = new SignGwCertVerifyRequest();
        certVerify.setCertBase64("MIIB");
        SignGwLoginSignatureVerifyRequest login = new SignGwLoginSignatureVerifyRequest();
        login.setSignedData("c2ln");
        SignGwSignatureVerifyRequest verify = new SignGwSignatureVerifyRequest();
        verify.setOpType("1");
        // The wildcard element type lets requests with different response types share one loop.
        DefaultSccaRequest<?>[] table = {qrCode, delay, revoke, enroll, change, offlineRenew, query, renew, resetPin,
                certRevoke, sign, sms, ocr, sence, config, certVerify, login, verify};

        DefaultSccaClient client = new DefaultSccaClient(url, APP_ID, SECRET);
        for (DefaultSccaRequest<?> request : table) {
            ResponseResult<?> result = client.execute(request);
            // The class name labels each assertion, so a failure names the request that broke.
            String name = request.getClass().getSimpleName();
            assertEquals(name, Integer.valueOf(0), result.getResult_code());
            // Each reply body must be an instance of the class its own request declares.
            assertTrue(name, request.getResponseClass().isInstance(result.getBody()));
            assertEquals(name, request.getEndpoint(), lastPath);
            // The app id is expected as a request header, not as a form field.
            assertEquals(name, APP_ID, lastHeaders.getFirst("app_id"));
            // Copying into a new map leaves the request's own parameters untouched while null
            // values are dropped, matching how the form is encoded.
            Map<String, String> params = new HashMap<>(request.getTextParams());
            params.values().removeIf(v -> v == null);
            // Equality means the form holds exactly the request's non-null params and nothing
            // more.
            assertEquals(name, params, lastForm());
        }
    }

    @Test
    public void pdfIsUploadedOnceAsAMultipartFileWithATypedListReply() throws Exception {
        // Read before the call so the count covers only this upload.
        int before = requests;
        ResponseResult<List<SignatureSignPdfResponse>> result =
                new DefaultSccaClient(url, APP_ID, SECRET).execute(pdf("%PDF-1.4 body".getBytes(StandardCharsets.US_ASCII)));
        // One request exactly: the file is sent in a single multipart post.
        assertEquals(before + 1, requests);
        assertTrue(lastHeaders.getFirst("Content-Type").startsWith("multipart/form-data"));
        // Checks the file part byte for byte: headers, blank line, content, then CRLF.
        assertTrue(new String(lastBody, StandardCharsets.US_ASCII).contains("filename=\"a.pdf\"\r\nContent-Type: application/pdf\r\n\r\n%PDF-1.4 body\r\n"));
        assertEquals(Integer.valueOf(0), result.getResult_code());
        // The typed reply is a list; here it holds a single element.
        assertEquals(1, result.getBody().size());
        assertTrue(result.getBody().get(0) instanceof SignatureSignPdfResponse);

        // With no file part at all, the stub's code 2 comes back as a result rather than an
        // exception.
        SignatureSignPdfRequest noFile = pdf(null);
        noFile.setPdfFile(null);
        assertEquals(Integer.valueOf(2), new DefaultSccaClient(url, APP_ID, SECRET).execute(noFile).getResult_code());
    }

    @Test
    public void downloadGivesTheFileBytesOrAParsedResult() throws Exception {
        DefaultSccaClient client = new DefaultSccaClient(url, APP_ID, SECRET);
        // Two sizes are round-tripped; each byte is i*31 cut to 8 bits, so for i=9 the value 279
        // is stored as 23.
        for (int size : new int[]{3000, 100}) {
            byte[] content = new byte[size];
            for (int i = 0; i < size; i++) {
                content[i] = (byte) (i * 31);
            }
            // With the parser off, getOriData holds the reply text from which the fileId is read.
            client.setNeedEnableParser(false);
            String uploaded = client.execute(pdf(content)).getOriData();
            // The file id sits at body[0].fileId in the upload reply.
            String fileId = JsonParser.parseString(uploaded).getAsJsonObject().getAsJsonArray("body").get(0)
                    .getAsJsonObject().get("fileId").getAsString();
            // Parsing is turned back on so the download comes back as a ResponseResult with its
            // bytes as the body.
            client.setNeedEnableParser(true);
            ResponseResult<String> downloaded = client.execute(new DownloadRequest(fileId));
            assertEquals(Integer.valueOf(0), downloaded.getResult_code());
            // The cast goes through Object because the declared body type is String while the
            // value is a byte array.
            assertArrayEquals(content, (byte[]) (Object) downloaded.getBody());
        }
        // An unknown id yields a parsed error result with code 2 instead of bytes.
        ResponseResult<String> missing = client.execute(new DownloadRequest("no-such-file"));
        assertEquals(Integer.valueOf(2), missing.getResult_code());
        assertEquals("file not found", missing.getResult_msg());
    }

    @Test
    public void jsonRequestIsPostedOnceAsJsonWithoutSignature() throws Exception {
        // Read before the call so the count covers only this one JSON post.
        int before = requests;
        ResponseResult<String> result = new DefaultSccaClient(url, APP_ID, SECRET).execute(new JsonRequest());
        assertEquals(before + 1, requests);
        assertEquals("/json", lastPath);
        assertTrue(lastHeaders.getFirst("Content-Type").startsWith("application/json"));
        // The body is exactly the JSON of the single param, with no signing fields added.
        assertEquals("{\"pin\":\"123456\"}", new String(lastBody, StandardCharsets.UTF_8));
        // No signature header is sent for a JSON request.
        assertNull(lastHeaders.getFirst("signature"));
        // The stub answers with a signature error, and the client returns it as a result instead
        // of throwing.
        assertEquals("signature error", result.getResult_msg());
    }

    @Test
    public void wrongSecretGivesASignatureErrorResult() throws Exception {
        // A wrong secret makes the signature fail, which comes back as code 1 rather than as an
        // exception.
        ResponseResult<?> result = new DefaultSccaClient(url, APP_ID, "wrong").execute(new CloudCertQueryRequest());
        assertEquals(Integer.valueOf(1), result.getResult_code());
        assertEquals("signature error", result.getResult_msg());
    }

    @Test
    public void unreachableOrSilentServerGivesApiException() throws Exception {
        // Bound but never accepting: with backlog 1 the connection completes, yet no reply ever
        // comes, so the read times out.
        ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = silent.getLocalPort();
        try {
            // The short timeouts keep the wait for the silent socket brief.
            DefaultSccaClient client = new DefaultSccaClient("http://127.0.0.1:" + port, APP_ID, SECRET, 1000, 300);
            ApiException timeout = assertThrows(ApiException.class, () -> client.execute(new CloudCertQueryRequest()));
            // The client wraps the timeout, and it is still reachable as the exception's cause.
            assertTrue(timeout.getCause() instanceof SocketTimeoutException);
        } finally {
            silent.close();
        }
        // Once the socket is closed nothing listens on that port, so the connection is refused.
        ApiException refused = assertThrows(ApiException.class,
                () -> new DefaultSccaClient("http://127.0.0.1:" + port, APP_ID, SECRET).execute(new CloudCertQueryRequest()));
        assertTrue(refused.getCause() instanceof ConnectException);
    }

    @Test
    public void proxyExtraHeadersAndSignMethodSettingsAreUsed() throws Exception {
        // The .invalid domain never resolves, so the call can succeed only by going through the
        // proxy.
        DefaultSccaClient client = new DefaultSccaClient("http://platform.invalid", APP_ID, SECRET, 2000, 2000, SignMethod.JU_SAFE_V2);
        // The proxy is the local server itself; the path it records is still the endpoint's path.
        client.setProxy(new Proxy(Proxy.Type.HTTP, server.getAddress()));
        CloudCertQueryRequest request = new CloudCertQueryRequest();
        // The extra header must be sent along with the request.
        request.setHeaderMap("X-Trace", "t1");
        // Code 0 shows the request, signed under this sign method and sent through the proxy, was
        // accepted.
        assertEquals(Integer.valueOf(0), client.execute(request).getResult_code());
        assertEquals(request.getEndpoint(), lastPath);
        assertEquals("t1", lastHeaders.getFirst("X-Trace"));
    }
}
