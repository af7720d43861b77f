/*
 * Exercises CertRequstGenerator by building each kind of request message, parsing it back as JSON
 * and checking the body fields. assertSigned then verifies signatureValue over the head's bytes
 * followed by the toBytes of a body the test rebuilds field by field. Any change to a body's
 * fields or byte encoding therefore breaks these checks. One RSA-2048 platform key pair, made once
 * in setUp, serves every test, which is why every head must carry SHA1WITHRSA and platform id P1.
 * The last test starts a local RA stub to cover sendMsg, including its replies to bad input and to
 * a stopped server.
 */
package cn.com.calleza.generator;

import cn.com.calleza.config.InitConfig;
import cn.com.calleza.dto.ApplyCertByCsrReqBody;
import cn.com.calleza.dto.ApplyCertByPublicKeyReqBody;
import cn.com.calleza.dto.AsymDecryptReqBody;
import cn.com.calleza.dto.AsymEncryptReqBody;
import cn.com.calleza.dto.ByteEncode;
import cn.com.calleza.dto.CertReq;
import cn.com.calleza.dto.DeviceInfo;
import cn.com.calleza.dto.EnterpriseInfo;
import cn.com.calleza.dto.ImportKeyReqBody;
import cn.com.calleza.dto.KeyListReqBody;
import cn.com.calleza.dto.ManageCertStateReqBody;
import cn.com.calleza.dto.ParseCsrReqBody;
import cn.com.calleza.dto.ProxyApplyCertReqBody;
import cn.com.calleza.dto.ProxyApplyCertRespBody;
import cn.com.calleza.dto.ProxyApplyCsrReqBody;
import cn.com.calleza.dto.ReqHead;
import cn.com.calleza.dto.RespMessage;
import cn.com.calleza.dto.ServerInfo;
import cn.com.calleza.dto.SignatureReqBody;
import cn.com.calleza.dto.Subject;
import cn.com.calleza.dto.TemplateReq;
import cn.com.calleza.dto.UpdateCertByCsrReqBody;
import cn.com.calleza.util.KeyUtils;
import cn.com.calleza.util.Util;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.RaServerStub;

import java.security.KeyPair;
import java.security.Signature;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class CertRequstGeneratorTest {

    private static KeyPair platform;
    /**
     * Set once in setUp and shared by all tests.
     */
    private static CertRequstGenerator generator;

    @BeforeClass
    public static void setUp() {
        // The verifier builders below ask for the provider named BC, so providers are registered
        // before any test runs.
        Util.addKeyProviders();
        platform = Util.generateKeyPair("RSA", 2048);
        // InitConfig takes key text, so the platform keys go through standardKeyToString first.
        generator = new CertRequstGenerator(new InitConfig(KeyUtils.standardKeyToString(platform.getPrivate()),
                KeyUtils.standardKeyToString(platform.getPublic()), "P1"));
    }

    /**
     * Every part is set and locality holds two values, so both the CSR subject and the byte
     * encoding see list fields.
     */
    static Subject subject() {
        Subject subject = new Subject();
        subject.setCommonName("Alice");
        subject.setCountry("CN");
        subject.setLocality(Arrays.asList("Haidian", "Beijing"));
        subject.setOrganization(Arrays.asList("Org"));
        subject.setOrganizationUnit("Dev");
        subject.setStateOrProvince("BJ");
        return subject;
    }

    private static EnterpriseInfo enterprise() {
        EnterpriseInfo info = new EnterpriseInfo();
        info.setCompanyName("Org");
        info.setOrganizationCode("91110000");
        info.setConnectName("Zhang");
        info.setConnectPhone("13800000000");
        return info;
    }

    /**
     * Pulls reqBody out of a serialized message so tests can read single fields.
     */
    private static JSONObject body(String msg) {
        return JSON.parseObject(msg).getJSONObject("reqBody");
    }

    /** Checks the head, and that signatureValue signs head bytes + the expected body's bytes with the platform key. */
    private static void assertSigned(String msg, String commandCode, ByteEncode expectedBody) throws Exception {
        JSONObject json = JSON.parseObject(msg);
        ReqHead head = json.getObject("reqHead", ReqHead.class);
        assertEquals(commandCode, head.getCommandCode());
        assertEquals("P1", head.getPlatformId());
        assertEquals("SHA1WITHRSA", head.getSignatureAlg());
        // The transaction id is compared only by its length of 23, not by its value.
        assertEquals(23, head.getTransitionId().length());
        // SHA1withRSA pairs with the RSA platform key, matching the head's SHA1WITHRSA.
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(platform.getPublic());
        // Head bytes first, then body bytes, into one verifier: swapping them or changing either
        // encoding makes verify fail.
        verifier.update(head.toBytes());
        verifier.update(expectedBody.toBytes());
        // signatureValue is base64 text of the raw signature bytes.
        assertTrue(verifier.verify(Base64.decode(json.getString("signatureValue"))));
    }

    @Test
    public void applyByCsrFromKeyPairCarriesASignedCsrOfTheSubject() throws Exception {
        KeyPair kp = Util.generateKeyPair("SM2", null);
        EnterpriseInfo user = enterprise();
        // Given a key pair, the generator builds and signs the CSR itself from the subject.
        String msg = generator.generateApplyByCsr(kp, user, subject(), "T1", "{}");

        String csr = body(msg).getString("csr");
        // The csr in the body is base64 of an encoded PKCS#10 request, which must verify under its
        // own public key.
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.decode(csr));
        assertTrue(request.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider("BC")
                .build(request.getSubjectPublicKeyInfo())));
        // Build order holds: CN, C, both L values in list order, O, OU, ST.
        assertEquals("CN=Alice,C=CN,L=Haidian,L=Beijing,O=Org,OU=Dev,ST=BJ", request.getSubject().toString());
        // The CSR carries exactly the given public key.
        assertArrayEquals(kp.getPublic().getEncoded(), request.getSubjectPublicKeyInfo().getEncoded());
        // An EnterpriseInfo user is written with userType 2.
        assertEquals("2", body(msg).getJSONObject("userInfo").getString("userType"));

        ApplyCertByCsrReqBody expected = new ApplyCertByCsrReqBody();
        expected.setUserInfo(user);
        // The csr is copied from the message, since the generator builds it inside the call.
        expected.setCsr(csr);
        expected.setTemplateId("T1");
        expected.setExtendsion("{}");
        assertSigned(msg, "1000", expected);
    }

    @Test
    public void applyByGivenCsr() throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.setDeviceId("D1");
        // A caller-made csr is carried unchanged and the extension may be null; the expected body
        // leaves it unset.
        String msg = generator.generateApplyByCsr("Q1NS", device, "T1", null);
        assertEquals("Q1NS", body(msg).getString("csr"));

        ApplyCertByCsrReqBody expected = new ApplyCertByCsrReqBody();
        expected.setUserInfo(device);
        expected.setCsr("Q1NS");
        expected.setTemplateId("T1");
        assertSigned(msg, "1000", expected);
    }

    @Test
    public void applyByPublicKeyOfAKeyPair() throws Exception {
        // secp256r1 shows the public-key route is not tied to SM2.
        KeyPair kp = Util.generateKeyPair("secp256r1", null);
        String msg = generator.generateApplyByPublicKey(kp, enterprise(), subject(), "T1", "{}");
        // The body carries the base64 of the key's X.509 encoding.
        String spki = Base64.toBase64String(kp.getPublic().getEncoded());
        assertEquals(spki, body(msg).getString("subjectPublicKeyInfo"));
        assertEquals("Alice", body(msg).getJSONObject("subject").getString("commonName"));

        ApplyCertByPublicKeyReqBody expected = new ApplyCertByPublicKeyReqBody();
        expected.setUserInfo(enterprise());
        expected.setSubjectPublicKeyInfo(spki);
        expected.setSubject(subject());
        expected.setTemplateId("T1");
        expected.setExtendsion("{}");
        assertSigned(msg, "1000", expected);
    }

    @Test
    public void applyByBase64PublicKeyMayBeEmpty() throws Exception {
        ServerInfo server = new ServerInfo();
        server.setDomainName("a.cn");
        // The cast picks the String overload; a null key appears in the body as an empty string.
        String msg = generator.generateApplyByPublicKey((String) null, server, subject(), "T1", null);
        assertEquals("", body(msg).getString("subjectPublicKeyInfo"));

        // subjectPublicKeyInfo is left null here, yet the signature verifies, so null and empty
        // encode to the same bytes.
        ApplyCertByPublicKeyReqBody expected = new ApplyCertByPublicKeyReqBody();
        expected.setUserInfo(server);
        expected.setSubject(subject());
        expected.setTemplateId("T1");
        assertSigned(msg, "1000", expected);
    }

    @Test
    public void applyP12() throws Exception {
        String msg = generator.generateApplyP12(enterprise(), subject(), "T2", "{}");
        ProxyApplyCertReqBody expected = new ProxyApplyCertReqBody();
        expected.setUserInfo(enterprise());
        expected.setSubject(subject());
        expected.setTemplateId("T2");
        expected.setExtendsion("{}");
        // Codes seen in these tests: 1000 apply, 2000 update, 3000 state change, 4000 P12, 7000
        // proxy CSR, 8000 parse; generate1_6 takes 5000 or 6000.
        assertSigned(msg, "4000", expected);
        // A fresh response body encodes to zero bytes.
        assertEquals(0, new ProxyApplyCertRespBody().toBytes().length);
    }

    @Test
    public void updateByCsr() throws Exception {
        String msg = generator.generateUpdateByCsr("0A", "Q1NS", "T1");
        UpdateCertByCsrReqBody expected = new UpdateCertByCsrReqBody();
        expected.setCertSn("0A");
        expected.setCsr("Q1NS");
        expected.setTemplateId("T1");
        assertSigned(msg, "2000", expected);
    }

    @Test
    public void manageCertState() throws Exception {
        String msg = generator.generateManageCert("0A", 3, "lost");
        // operate 3 is accepted, while 0 and 4 are rejected in the argument test.
        assertEquals(3, body(msg).getIntValue("operate"));
        ManageCertStateReqBody expected = new ManageCertStateReqBody();
        expected.setCertSn("0A");
        expected.setOperate(3);
        expected.setRemarks("lost");
        assertSigned(msg, "3000", expected);
    }

    @Test
    public void proxyApplyCsr() throws Exception {
        String msg = generator.generateProxyApplyCsr("SM2", "256", subject());
        ProxyApplyCsrReqBody expected = new ProxyApplyCsrReqBody();
        expected.setAlgType("SM2");
        expected.setKeySize("256");
        expected.setSubject(subject());
        assertSigned(msg, "7000", expected);
    }

    @Test
    public void parseCsr() throws Exception {
        String msg = generator.generateParseCsr("Q1NS");
        ParseCsrReqBody expected = new ParseCsrReqBody();
        expected.setCsr("Q1NS");
        assertSigned(msg, "8000", expected);
    }

    @Test
    public void otherCommandsCarryTheCallersBody() throws Exception {
        AsymEncryptReqBody encrypt = new AsymEncryptReqBody();
        encrypt.setCaName("k1");
        encrypt.setPlaintextData("abc");
        AsymDecryptReqBody decrypt = new AsymDecryptReqBody();
        decrypt.setCipherData("xyz");
        SignatureReqBody sign = new SignatureReqBody();
        sign.setCaName("k1");
        sign.setInData("data");
        sign.setSignAlg("SM3withSM2");
        ImportKeyReqBody importKey = new ImportKeyReqBody();
        importKey.setEncryptedPriKey("pri");
        CertReq certReq = new CertReq();
        certReq.setCertType("2");
        TemplateReq templateReq = new TemplateReq();
        templateReq.setTemplateUsage("sign");
        // Seven body types go through the generic path with code 5000, each checked against its
        // own toBytes.
        ByteEncode[] bodies = {encrypt, decrypt, sign, importKey, new KeyListReqBody(), certReq, templateReq};
        for (ByteEncode body : bodies) {
            assertSigned(generator.generate1_6(body, "5000"), "5000", body);
        }
        // With code 6000 the caller's fields still reach the JSON body.
        assertEquals("abc", body(generator.generate1_6(encrypt, "6000")).getString("plaintextData"));
    }

    @Test
    public void rejectsMissingOrOutOfRangeArguments() {
        KeyPair kp = Util.generateKeyPair("SM2", null);
        // Each call breaks a rule: null user info, a null user with an empty key, a null
        // enterprise, an empty or null csr, an operate outside the accepted values, or a command
        // code other than the generic ones, including null.
        assertThrows(RuntimeException.class, () -> generator.generateApplyByCsr(kp, null, subject(), "T1", null));
        assertThrows(RuntimeException.class, () -> generator.generateApplyByPublicKey("", null, subject(), "T1", null));
        assertThrows(RuntimeException.class, () -> generator.generateApplyP12(null, subject(), "T1", null));
        assertThrows(RuntimeException.class, () -> generator.generateApplyByCsr("", enterprise(), "T1", null));
        assertThrows(RuntimeException.class, () -> generator.generateUpdateByCsr("0A", "", "T1"));
        assertThrows(RuntimeException.class, () -> generator.generateParseCsr(null));
        assertThrows(RuntimeException.class, () -> generator.generateManageCert("0A", 0, null));
        assertThrows(RuntimeException.class, () -> generator.generateManageCert("0A", 4, null));
        assertThrows(RuntimeException.class, () -> generator.generate1_6(new KeyListReqBody(), "9000"));
        assertThrows(RuntimeException.class, () -> generator.generate1_6(new KeyListReqBody(), null));
    }

    @Test
    public void initConfigRejectsAnEmptyArgument() {
        // Each constructor argument is rejected on its own when empty or null.
        assertThrows(RuntimeException.class, () -> new InitConfig("", "pub", "P1"));
        assertThrows(RuntimeException.class, () -> new InitConfig("pri", null, "P1"));
        assertThrows(RuntimeException.class, () -> new InitConfig("pri", "pub", ""));
    }

    @Test
    public void sendMsgPostsToTheRaAndReturnsItsReply() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer ra = RaServerStub.start(0);
        try {
            String url = "http://127.0.0.1:" + ra.getAddress().getPort() + "/ra";
            String msg = generator.generateParseCsr("Q1NS");
            // The reply is read back as a RespMessage; the stub echoes the request's transitionId
            // and answers resultCode 0.
            RespMessage<?> reply = JSON.parseObject(generator.sendMsg(url, msg), RespMessage.class);
            assertEquals(JSON.parseObject(msg).getJSONObject("reqHead").getString("transitionId"),
                    reply.getRespHead().getTransitionId());
            assertEquals("0", reply.getRespHead().getResultCode());

            // A non-JSON message gets an empty string back rather than an exception.
            assertEquals("", generator.sendMsg(url, "not a message"));
        } finally {
            ra.stop(0);
        }
        // After the stub stops, sending to the closed port also returns an empty string.
        assertEquals("", generator.sendMsg("http://127.0.0.1:" + ra.getAddress().getPort() + "/ra", "{}"));
    }
}
