/*
 * Checks KeyUtils across RSA, SM2 and secp256r1. It covers base64 round trips of public and
 * private keys, signatures made through getSigner and checked by verifySignature, and conversion
 * of SM2 material from an older layout with fixed byte offsets. Providers are added once for the
 * class before any key is made.
 */
package cn.com.calleza.util;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.util.BigIntegers;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class KeyUtilsTest {

    private static final byte[] DATA = "to be signed".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void providers() {
        KeyUtils.addKeyProviders();
    }

    private static byte[] sign(String alg, KeyPair kp) throws Exception {
        ContentSigner signer = KeyUtils.getSigner(alg, kp.getPrivate(), null, null);
        // The signer's output stream takes DATA; getSignature then returns the signature over all
        // of it.
        signer.getOutputStream().write(DATA);
        return signer.getSignature();
    }

    @Test
    public void keysRoundTripThroughBase64() throws Exception {
        for (String alg : new String[]{"RSA", "SM2", "secp256r1"}) {
            // The size 1024 goes to all three algorithms, and each still yields a key pair.
            KeyPair kp = KeyUtils.generateKeyPair(alg, 1024);
            String pub = KeyUtils.standardKeyToString(kp.getPublic());
            // Decoding must give keys equal to the originals, and Util.stringToPublicKey must
            // agree with KeyUtils.
            assertEquals(kp.getPublic(), KeyUtils.stringToPublicKey(pub, alg));
            assertEquals(kp.getPublic(), Util.stringToPublicKey(pub, alg));
            assertEquals(kp.getPrivate(), KeyUtils.stringToPrivateKey(KeyUtils.standardKeyToString(kp.getPrivate()), alg));
            // A SubjectPublicKeyInfo parsed from the X.509 encoding turns back into the same key.
            assertEquals(kp.getPublic(), KeyUtils.getToPublicKey(SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded())));
        }
        KeyPair sm2 = KeyUtils.generateKeyPair("SM2", null);
        // The X.509 encoding of an SM2 key converts to a BCECPublicKey with the same point.
        BCECPublicKey ec = KeyUtils.convertX509ToECPublicKey(sm2.getPublic().getEncoded());
        assertEquals(((BCECPublicKey) sm2.getPublic()).getQ(), ec.getQ());
        assertNull(KeyUtils.getToPublicKey(null));
    }

    @Test
    public void badKeyTextIsNullOrThrows() {
        // Valid base64 that is not a key gives null, while text that is not base64 throws
        // IllegalArgumentException.
        String notAKey = Base64.getEncoder().encodeToString("not a key".getBytes(StandardCharsets.UTF_8));
        assertNull(KeyUtils.stringToPublicKey(notAKey, "RSA"));
        assertNull(KeyUtils.stringToPrivateKey(notAKey, "SM2"));
        assertNull(Util.stringToPublicKey(notAKey, "SM2"));
        assertThrows(IllegalArgumentException.class, () -> KeyUtils.stringToPublicKey("%%%", "RSA"));
    }

    @Test
    public void signaturesVerifyForEachKeyTypeAndFailOnOtherData() throws Exception {
        String[][] cases = {{"RSA", "SHA256withRSA"}, {"SM2", "SM3withSM2"}, {"secp256r1", "SHA256withECDSA"}};
        for (String[] c : cases) {
            KeyPair kp = KeyUtils.generateKeyPair(c[0], 2048);
            byte[] signature = sign(c[1], kp);
            assertTrue(KeyUtils.verifySignature(kp.getPublic(), DATA, signature));
            // Changed data makes verifySignature return false rather than throw.
            assertFalse(KeyUtils.verifySignature(kp.getPublic(), "other".getBytes(StandardCharsets.UTF_8), signature));
        }
    }

    /** Old-format SM2 material: X at offset 36 and Y at 100 of a public key blob; r at 32 and s at 96 of a signature blob. */
    @Test
    public void oldFormatSm2MaterialIsConverted() throws Exception {
        KeyPair kp = KeyUtils.generateKeyPair("SM2", null);
        BCECPublicKey pub = (BCECPublicKey) kp.getPublic();
        // 132 bytes is the smallest blob holding Y at 100 to 131; X sits at 36 to 67 and the rest
        // stays zero.
        byte[] oldKey = new byte[132];
        // asUnsignedByteArray pads each coordinate to exactly 32 bytes so it fills its slot.
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, pub.getQ().getAffineXCoord().toBigInteger()), 0, oldKey, 36, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, pub.getQ().getAffineYCoord().toBigInteger()), 0, oldKey, 100, 32);
        PublicKey converted = KeyUtils.changePublicKey(Base64.getEncoder().encodeToString(oldKey));
        assertEquals(pub.getQ(), ((BCECPublicKey) converted).getQ());
        assertEquals("SM2", KeyUtils.getAlgName(converted));

        // The signer's output is a DER SEQUENCE of the integers r and s.
        ASN1Sequence der = ASN1Sequence.getInstance(sign("SM3withSM2", kp));
        // 128 bytes hold s at 96 to 127, with r at 32 to 63.
        byte[] oldSignature = new byte[128];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(der.getObjectAt(0)).getValue()), 0, oldSignature, 32, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(der.getObjectAt(1)).getValue()), 0, oldSignature, 96, 32);
        @SuppressWarnings("deprecation")
        byte[] signature = KeyUtils.changeSignature(Base64.getEncoder().encodeToString(oldSignature));
        // The converted signature verifies under the converted key, so both conversions agree.
        assertTrue(KeyUtils.verifySignature(converted, DATA, signature));
        // A 64-byte blob is too short for the key offsets and fails on index bounds.
        assertThrows(IndexOutOfBoundsException.class, () -> KeyUtils.changePublicKey(Base64.getEncoder().encodeToString(new byte[64])));
    }
}
