/*
 * Wraps Bouncy Castle JCA operations for RSA, SM2 and other EC keys: it generates key pairs, turns
 * Base64 X.509 or PKCS#8 strings into keys and back, names a public key's curve, and verifies
 * signatures. getAlgName reads the curve OID from a key's SubjectPublicKeyInfo, and
 * verifySignature maps that name to a signature algorithm. Every JCA lookup asks for the provider
 * named "BC", so BC must be registered first, for example by addKeyProviders, or getInstance
 * throws NoSuchProviderException. The converters for the older format build DER structures by hand
 * and send the result back through stringToPublicKey.
 */
package cn.com.calleza.util;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.gm.SM2P256V1Curve;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;

public class KeyUtils {
    // SM2曲线
    public static final SM2P256V1Curve CURVE = new SM2P256V1Curve();
    /**
     * Field prime, coefficients, order and cofactor come from CURVE, while the generator
     * coordinates below are hex literals parsed with radix 16.
     */
    public static final BigInteger SM2_ECC_P = CURVE.getQ();
    public static final BigInteger SM2_ECC_A = CURVE.getA().toBigInteger();
    public static final BigInteger SM2_ECC_B = CURVE.getB().toBigInteger();
    public static final BigInteger SM2_ECC_N = CURVE.getOrder();
    public static final BigInteger SM2_ECC_H = CURVE.getCofactor();
    public static final BigInteger SM2_ECC_GX = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    public static final BigInteger SM2_ECC_GY = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);

    /**
     * createPoint places the generator on CURVE from the two coordinates, and DOMAIN_PARAMS
     * bundles the curve, generator, order N and cofactor H for the Bouncy Castle lightweight EC
     * API.
     */
    public static final ECPoint G_POINT = CURVE.createPoint(SM2_ECC_GX, SM2_ECC_GY);
    public static final ECDomainParameters DOMAIN_PARAMS = new ECDomainParameters(CURVE, G_POINT, SM2_ECC_N, SM2_ECC_H);


    /**
     * The algorithm is chosen from getAlgName: "RSA" gives SHA256withRSA and "SM2" gives
     * SM3withSM2. Any other name, such as "P-384" or "brainpoolp256r1", falls through to
     * SHA256withECDSA. A key whose curve OID is not listed makes getAlgName throw before a
     * Signature is created.
     */
    public static boolean verifySignature(PublicKey publicKey, byte[] input, byte[] encSignature) throws GeneralSecurityException {
        String algorithm = getAlgName(publicKey);
        String sigAlgName = "";
        if (algorithm.equalsIgnoreCase("RSA")) {
            sigAlgName = "SHA256withRSA";
        } else if (algorithm.equalsIgnoreCase("SM2")) {
            sigAlgName = "SM3withSM2";
        } else {
            // ECDSA/secp256r1/NISTP256r1 & prime256v1   ECDSA/NISTP384r1/secp384r1  ECDSA/NIST521r1/secp521r1
            sigAlgName = "SHA256withECDSA";
        }
        Signature signature = Signature.getInstance(sigAlgName, "BC");
        signature.initVerify(publicKey);
        signature.update(input);
        return signature.verify(encSignature);
    }

    /**
     * Builds a signer for the named algorithm, such as "SHA256withRSA", bound to privateKey
     * through the BC provider, in the form Bouncy Castle certificate builders accept.
     */
    public static ContentSigner getSigner(String signatureAlg, PrivateKey privateKey, String keyStoreType, Integer keyNum) throws OperatorCreationException {
        return new JcaContentSignerBuilder(signatureAlg).setProvider("BC").build(privateKey);
    }

    /**
     * Registers Bouncy Castle only when no provider is named "BC", so repeated calls add no
     * duplicate.
     */
    public static void addKeyProviders() {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }

    }

    /**
     * 生成密钥对：RSA ；EC ；SM2
     */
    public static KeyPair generateKeyPair(String algType, Integer keySize) throws GeneralSecurityException {
        KeyPairGenerator keyPairGenerator = null;
        // For RSA, keySize is used and defaults to 2048 bits when null. SM2 and every other type
        // ignore keySize and use a named curve, so any other algType must be a curve name that BC
        // knows, such as "secp256r1", or initialize throws.
        if (algType.equalsIgnoreCase("RSA")) {
            keyPairGenerator = KeyPairGenerator.getInstance(algType, "BC");
            if (keySize == null) {
                keySize = 2048;
            }
            keyPairGenerator.initialize(keySize);
        } else if (algType.equalsIgnoreCase("SM2")) {
            // SM2 keys are BC "EC" keys on the sm2p256v1 curve, so getAlgName can tell them apart
            // only by the curve OID in their encoding.
            keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC");
            keyPairGenerator.initialize(new ECGenParameterSpec("sm2p256v1"));
        } else {
            keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC");
            keyPairGenerator.initialize(new ECGenParameterSpec(algType));
        }
        KeyPair trustKp = keyPairGenerator.generateKeyPair();
        return trustKp;
    }

    /**
     * Expects Base64 of a DER SubjectPublicKeyInfo, and any algType other than RSA uses the EC
     * factory. A Base64 error is thrown by decode outside the try. A key-parsing error is printed
     * and null is returned, so callers must check for null.
     */
    public static PublicKey stringToPublicKey(String pubKeyStr, final String algType) {
        byte[] decodeFromString = Base64.getDecoder().decode(pubKeyStr);
        System.out.println(Hex.toHexString(decodeFromString));
        KeyFactory keyFact = null;
        PublicKey pubkey = null;
        try {
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decodeFromString);
            if ("RSA".equalsIgnoreCase(algType)) {
                keyFact = KeyFactory.getInstance(algType, "BC");
            } else {
                keyFact = KeyFactory.getInstance("EC", "BC");
            }
            pubkey = keyFact.generatePublic(x509EncodedKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pubkey;
    }

    /**
     * Mirrors stringToPublicKey for PKCS#8 private keys, with the same split: a Base64 error is
     * thrown, while a parse error prints and returns null.
     */
    public static PrivateKey stringToPrivateKey(String privateKeyStr, final String algType) {
        byte[] decodeFromString = Base64.getDecoder().decode(privateKeyStr);
        KeyFactory keyFact = null;
        PrivateKey priKey = null;
        try {
            PKCS8EncodedKeySpec pkcs8KeySpec =  new PKCS8EncodedKeySpec(decodeFromString);

            if ("RSA".equalsIgnoreCase(algType)) {
                keyFact = KeyFactory.getInstance(algType, "BC");

            } else {
                keyFact = KeyFactory.getInstance("EC", "BC");
            }
            priKey = keyFact.generatePrivate(pkcs8KeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priKey;
    }

    /**
     * Inverse of the two parsers above: for standard JCA keys, getEncoded gives X.509 for public
     * keys and PKCS#8 for private keys, and the result is Base64-encoded.
     */
    public static String standardKeyToString(final Key key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    /**
     * 不要用这个了。。。
     */
    @Deprecated
    public static byte[] changeSignature(String signatureData) throws IOException {
        // Takes r from bytes 32–63 and s from bytes 96–127 of the decoded input and skips bytes
        // 0–31 and 64–95. Input shorter than 128 bytes makes arraycopy throw. A 128-byte blob
        // becomes the DER SEQUENCE{INTEGER r, INTEGER s} that SM3withSM2 verification takes.
        byte[] sm2Signatrue = Base64.getDecoder().decode(signatureData);
        byte[] rbyte = new byte[32];
        byte[] sbyte = new byte[32];
        System.arraycopy(sm2Signatrue, 32, rbyte, 0, 32);
        System.arraycopy(sm2Signatrue, 96, sbyte, 0, 32);
        // Signum 1 keeps a value whose top bit is set positive, and ASN1Integer then adds a
        // leading zero byte in DER where needed.
        BigInteger r = new BigInteger(1, rbyte);
        BigInteger s = new BigInteger(1, sbyte);
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(new ASN1Integer(r));
        vector.add(new ASN1Integer(s));
        return new DERSequence(vector).getEncoded("DER");
    }

    /**
     * 针对安全组件旧的标准的支持（SM2公钥）。
     */
    public static PublicKey changePublicKey(String publickeyStr) throws IOException {
        // X comes from bytes 36–67 and Y from bytes 100–131. They are joined after the 0x04 prefix
        // into a 65-byte uncompressed point, so input shorter than 132 bytes throws.
        byte[] sm2KeyBytes = Base64.getDecoder().decode(publickeyStr);
        byte[] point = new byte[65];
        point[0] = 0x04;
        System.arraycopy(sm2KeyBytes, 36, point, 1, 32);
        System.arraycopy(sm2KeyBytes, 100, point, 33, 32);
        DERBitString bitString = new DERBitString(point);
        // Wraps the point as a SubjectPublicKeyInfo: an algorithm SEQUENCE of two OIDs, the second
        // being the one getAlgName maps to SM2, followed by the point as a BIT STRING.
        // stringToPublicKey then parses it with the EC factory and returns null if BC rejects it.
        DERSequence oidAlg = new DERSequence(new ASN1Encodable[]{new DERObjectIdentifier("1.2.840.10045.2.1"), new DERObjectIdentifier("1.2.156.10197.1.301")});
        DERSequence ds = new DERSequence(new ASN1Encodable[]{oidAlg, bitString});
        String encodeToString = Base64.getEncoder().encodeToString(ds.getEncoded("DER"));
        return stringToPublicKey(encodeToString, "SM2");
    }

    /**
     * Unlike stringToPublicKey, exceptions propagate here. The cast relies on BC's EC factory
     * returning its own BCECPublicKey class.
     */
    public static BCECPublicKey convertX509ToECPublicKey(byte[] x509Bytes) throws NoSuchProviderException,
            NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec eks = new X509EncodedKeySpec(x509Bytes);
        KeyFactory kf = KeyFactory.getInstance("EC", "BC");
        return (BCECPublicKey) kf.generatePublic(eks);
    }

    /**
     * test
     */
    public static void main(String[] args) throws GeneralSecurityException, IOException {
        // Registers BC directly, generates an 8192-bit RSA pair, prints the Base64 public key and
        // its length, and calls getAlgName on it.
        Security.addProvider(new BouncyCastleProvider());
        KeyPair generateKeyPair = generateKeyPair("RSA", 8192);
        byte[] encoded = generateKeyPair.getPublic().getEncoded();
        String encodeToString = Base64.getEncoder().encodeToString(encoded);
        System.out.println(encodeToString);
        System.out.println("长度" + encodeToString.length());
        System.out.println(generateKeyPair);
        getAlgName(generateKeyPair.getPublic());
    }


    /**
     * Parses the key's X.509 encoding and reads the AlgorithmIdentifier parameters, which for
     * named-curve EC keys hold the curve OID, then compares that OID's string form against a fixed
     * table. A null key returns null, and a key reporting RSA returns "RSA". Any other key needs a
     * listed OID, or RuntimeException("unsupported alg") is thrown.
     */
    public static String getAlgName(PublicKey publicKey) {
        if (publicKey == null) {
            return null;
        }
        byte[] encoded = publicKey.getEncoded();
        SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(ASN1Sequence.getInstance(encoded));

        ASN1Encodable parameters = subjectPublicKeyInfo.getAlgorithm().getParameters();
        String param = parameters.toString();
        if ("RSA".equalsIgnoreCase(publicKey.getAlgorithm())) {
            return "RSA";
        }
        // For example, a key from generateKeyPair("SM2", null) carries 1.2.156.10197.1.301, so
        // this returns "SM2", which verifySignature turns into SM3withSM2.
        if ("1.2.840.10045.3.1.1".equalsIgnoreCase(param)) {
            return "P-192";
        } else if ("1.3.132.0.33".equalsIgnoreCase(param)) {
            return "P-224";
        } else if ("1.2.840.10045.3.1.7".equalsIgnoreCase(param)) {
            return "P-256";
        } else if ("1.3.132.0.34".equalsIgnoreCase(param)) {
            return "P-384";
        } else if ("1.3.132.0.35".equalsIgnoreCase(param)) {
            return "P-521";
        } else if ("1.2.156.10197.1.301".equalsIgnoreCase(param)) {
            return "SM2";
        } else if ("1.3.36.3.3.2.8.1.1.3".equalsIgnoreCase(param)) {
            return "brainpoolp192r1";
        } else if ("1.3.36.3.3.2.8.1.1.5".equalsIgnoreCase(param)) {
            return "brainpoolp224r1";
        } else if ("1.3.36.3.3.2.8.1.1.7".equalsIgnoreCase(param)) {
            return "brainpoolp256r1";
        } else if ("1.3.36.3.3.2.8.1.1.11".equalsIgnoreCase(param)) {
            return "brainpoolp384r1";
        } else if ("1.3.36.3.3.2.8.1.1.13".equalsIgnoreCase(param)) {
            return "brainpoolp512r1";
        } else {
            throw new RuntimeException("unsupported alg");
        }
    }

    /**
     * The KeyFactory is looked up by the dotted algorithm OID taken from the structure itself
     * rather than by a name, so BC must register that OID as an alias. A null input returns null.
     */
    public static PublicKey getToPublicKey(SubjectPublicKeyInfo subjectPublicKeyInfo) throws NoSuchAlgorithmException, NoSuchProviderException, IOException, InvalidKeySpecException {
        if (subjectPublicKeyInfo == null) {
            return null;
        }
        X509EncodedKeySpec eks = new X509EncodedKeySpec(subjectPublicKeyInfo.getEncoded());
        // 按SubjectPublicKeyInfo中的算法OID选取KeyFactory
        KeyFactory kf = KeyFactory.getInstance(subjectPublicKeyInfo.getAlgorithm().getAlgorithm().getId(), "BC");
        PublicKey certPubkey = kf.generatePublic(eks);
        return certPubkey;
    }
}
