/*
 * Runs the certificate and key programs and checks what they print and the files they write.
 * stdout swaps System.out for a UTF-8 buffer around one run and restores it in finally, even if
 * the run throws. written reloads exampleca-client.cer, pubkey.txt and prikey.txt from the working
 * directory, so it sees whatever the last run wrote. Tests sharing those files must not run at
 * once.
 */
package cn.com.calleza.generator;

import cn.com.calleza.util.KeyUtils;
import cn.com.calleza.util.Util;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The programs: ServerCertGenerator (files land in the working directory, target/ under the tests) and KeyUtils.main.
 */
public class ServerCertGeneratorTest {

    /**
     * Like Runnable but allowed to throw, so a main method can be passed as a lambda.
     */
    interface Program {
        void run() throws Exception;
    }

    static String stdout(Program program) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            program.run();
        } finally {
            System.setOut(saved);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String read(String file) throws Exception {
        // The key files hold base64 text, so ASCII decoding is enough.
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.US_ASCII);
    }

    /** Checks the three files agree: a self-signed certificate of the written public key, and its private key. */
    private static X509CertificateHolder written(String alg) throws Exception {
        X509CertificateHolder cert = new X509CertificateHolder(Files.readAllBytes(Paths.get("exampleca-client.cer")));
        assertTrue(cert.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider("BC")
                .build(cert.getSubjectPublicKeyInfo())));
        // Issuer equal to subject, with a signature checked against the certificate's own key,
        // marks it self-signed.
        assertEquals(cert.getSubject(), cert.getIssuer());
        assertEquals(org.bouncycastle.util.encoders.Base64.toBase64String(cert.getSubjectPublicKeyInfo().getEncoded()),
                read("pubkey.txt"));
        // The private key is only checked to parse for the given algorithm.
        assertTrue(KeyUtils.stringToPrivateKey(read("prikey.txt"), alg) != null);
        return cert;
    }

    @Test
    public void mainWritesAnRsaCertificateOfTheExampleSubject() throws Exception {
        String out = stdout(() -> ServerCertGenerator.main(new String[0]));
        assertTrue(out.contains("生成证书成功"));
        X509CertificateHolder cert = written("RSA");
        // With no arguments the subject is C=CN, ST and L BeiJing, O and CN ExampleOrg.
        assertEquals("C=CN,ST=BeiJing,L=BeiJing,O=ExampleOrg,CN=ExampleOrg", cert.getSubject().toString());
        RSAPublicKey pub = (RSAPublicKey) KeyUtils.stringToPublicKey(read("pubkey.txt"), "RSA");
        // The default RSA size is 2048, and the private key shares the public key's modulus.
        assertEquals(2048, pub.getModulus().bitLength());
        assertEquals(pub.getModulus(), ((RSAPrivateCrtKey) KeyUtils.stringToPrivateKey(read("prikey.txt"), "RSA")).getModulus());
    }

    @Test
    public void createcertUsesTheCallersAlgorithmSizeAndSubject() throws Exception {
        // Arguments map to key algorithm, signature algorithm, size, C, ST, L and CN; O stays
        // ExampleOrg, and SM2 takes a null size.
        ServerCertGenerator.createcert("SM2", "SM3withSM2", null, "CN", "Shanghai", "Pudong", "Alice");
        X509CertificateHolder cert = written("SM2");
        assertEquals("C=CN,ST=Shanghai,L=Pudong,O=ExampleOrg,CN=Alice", cert.getSubject().toString());
        assertEquals("SM2", Util.getPublicKeyAlgName(KeyUtils.stringToPublicKey(read("pubkey.txt"), "SM2")));

        // A second run overwrites the same three files.
        ServerCertGenerator.createcert("RSA", "SHA256withRSA", 1024, "CN", "BeiJing", "BeiJing", "Bob");
        written("RSA");
        assertEquals(1024, ((RSAPublicKey) KeyUtils.stringToPublicKey(read("pubkey.txt"), "RSA")).getModulus().bitLength());
    }

    @Test
    public void keyUtilsMainPrintsANewRsa8192PublicKey() throws Exception {
        // \\R splits on any line break; line one is the key, and line two is 长度 followed by the
        // key's length.
        String[] lines = stdout(() -> KeyUtils.main(new String[0])).split("\\R");
        RSAPublicKey pub = (RSAPublicKey) KeyUtils.stringToPublicKey(lines[0], "RSA");
        assertEquals(8192, pub.getModulus().bitLength());
        assertEquals("长度" + lines[0].length(), lines[1]);
    }
}
