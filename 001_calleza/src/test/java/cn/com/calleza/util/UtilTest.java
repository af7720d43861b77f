/*
 * Checks Util's helpers for key pairs, algorithm names, CSRs and self-signed certificates, and
 * that Util and KeyUtils name keys alike. validCsr decodes a base64 CSR and asserts it verifies
 * under its own public key with the BC provider, so each CSR check also proves the request is
 * self-consistent.
 */
package cn.com.calleza.util;

import cn.com.calleza.dto.Subject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.junit.BeforeClass;
import org.junit.Test;

import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class UtilTest {

    @BeforeClass
    public static void providers() {
        Util.addKeyProviders();
    }

    private static PKCS10CertificationRequest validCsr(String base64) throws Exception {
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.decode(base64));
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider("BC")
                .build(csr.getSubjectPublicKeyInfo())));
        return csr;
    }

    @Test
    public void keyPairsAreNamedByAlgorithmOrCurve() throws Exception {
        // Columns are the requested name, the expected key name and the expected signature name:
        // secp256r1 is named P-256, while brainpoolp256r1 keeps its own name.
        String[][] cases = {
                {"RSA", "RSA", "SHA1WITHRSA"},
                {"SM2", "SM2", "SM3withSM2"},
                {"secp256r1", "P-256", "SHA256withECDSA"},
                {"secp384r1", "P-384", "SHA256withECDSA"},
                {"brainpoolp256r1", "brainpoolp256r1", "SHA256withECDSA"},
        };
        for (String[] c : cases) {
            KeyPair util = Util.generateKeyPair(c[0], null);
            KeyPair keyUtils = KeyUtils.generateKeyPair(c[0], null);
            assertEquals(c[1], Util.getPublicKeyAlgName(util.getPublic()));
            assertEquals(c[1], KeyUtils.getAlgName(keyUtils.getPublic()));
            // getSignAlgName takes the key name from column two, not the requested name.
            assertEquals(c[2], Util.getSignAlgName(c[1]));
        }
        // A null size gives RSA 2048 bits, and an explicit 1024 is used as given.
        assertEquals(2048, ((RSAPublicKey) Util.generateKeyPair("RSA", null).getPublic()).getModulus().bitLength());
        assertEquals(1024, ((RSAPublicKey) KeyUtils.generateKeyPair("RSA", 1024).getPublic()).getModulus().bitLength());
    }

    @Test
    public void unknownCurvesAndEmptyNamesAreRejected() throws Exception {
        // An unknown curve returns null rather than throwing.
        assertNull(Util.generateKeyPair("no-such-curve", null));
        KeyPair k1 = Util.generateKeyPair("secp256k1", null);
        // secp256k1 keys generate, but neither naming method accepts them.
        assertThrows(RuntimeException.class, () -> Util.getPublicKeyAlgName(k1.getPublic()));
        assertThrows(RuntimeException.class, () -> KeyUtils.getAlgName(k1.getPublic()));
        assertThrows(RuntimeException.class, () -> Util.getSignAlgName(""));
        // A null key gives a null name, while an empty algorithm name throws.
        assertNull(Util.getPublicKeyAlgName(null));
    }

    @Test
    public void csrFromAKeyPairCarriesTheSubjectInBuildOrder() throws Exception {
        Subject subject = new Subject();
        subject.setCommonName("Alice");
        subject.setCountry("CN");
        subject.setLocality(Arrays.asList("Haidian", "Beijing"));
        subject.setOrganization(Arrays.asList("Org1", "Org2"));
        subject.setOrganizationUnit("Dev");
        subject.setStateOrProvince("BJ");
        KeyPair kp = Util.generateKeyPair("SM2", null);
        PKCS10CertificationRequest csr = validCsr(Util.generateCSR(kp, subject));
        // Both list fields keep their order: CN, C, L, L, O, O, OU, ST.
        assertEquals("CN=Alice,C=CN,L=Haidian,L=Beijing,O=Org1,O=Org2,OU=Dev,ST=BJ", csr.getSubject().toString());
        // This SM2 signature OID is the same one the new-key test expects for SM2.
        assertEquals("1.2.156.10197.1.501", csr.getSignatureAlgorithm().getAlgorithm().getId());

        Subject onlyName = new Subject();
        onlyName.setCommonName("Bob");
        // Null parts add no attribute, leaving only CN.
        assertEquals("CN=Bob", validCsr(Util.generateCSR(Util.generateKeyPair("RSA", 1024), onlyName)).getSubject().toString());
        // The key-pair overload rejects a null subject.
        assertThrows(RuntimeException.class, () -> Util.generateCSR(kp, null));
    }

    @Test
    public void csrFromANewKeyUsesTheAlgorithmsSignature() throws Exception {
        Subject subject = new Subject();
        subject.setCommonName("Alice");
        String[][] cases = {
                {"RSA", "1.2.840.113549.1.1.5"},
                {"SM2", "1.2.156.10197.1.501"},
                {"secp256r1", "1.2.840.10045.4.3.2"},
        };
        for (String[] c : cases) {
            // This overload makes its own key pair from the algorithm and size.
            PKCS10CertificationRequest csr = validCsr(Util.generateCSR(c[0], 1024, subject));
            assertEquals(c[1], csr.getSignatureAlgorithm().getAlgorithm().getId());
            assertEquals("CN=Alice", csr.getSubject().toString());
        }
        // Unlike the key-pair overload, this one allows a null subject and yields an empty name.
        assertEquals("", validCsr(Util.generateCSR("SM2", null, null)).getSubject().toString());
    }

    @Test
    public void selfSignedCertificateOrNullOnAMismatchedAlgorithm() throws Exception {
        X500Name name = new X500Name("CN=Self,O=Org");
        KeyPair kp = Util.generateKeyPair("secp256r1", null);
        X509CertificateHolder cert = Util.generateCert(name, kp, "SHA256withECDSA");
        // The certificate verifies under the key pair's own public key.
        assertTrue(cert.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider("BC").build(kp.getPublic())));
        assertEquals(name, cert.getIssuer());
        assertEquals(name, cert.getSubject());
        // At least 10000 hours of validity, 10000 × 3600 × 1000 = 36,000,000,000 ms, less one
        // second of slack.
        assertTrue(cert.getNotAfter().getTime() - cert.getNotBefore().getTime() >= 10000L * 3600 * 1000 - 1000);
        // An RSA signature algorithm with an EC key returns null instead of throwing.
        assertNull(Util.generateCert(name, kp, "SHA256withRSA"));
    }
}
