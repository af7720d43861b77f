/*
 * Helpers for key and certificate work through the Bouncy Castle provider registered under "BC":
 * generating RSA, SM2 or named-curve EC key pairs, building Base64 PKCS#10 requests from a
 * Subject, issuing a self-signed certificate, and mapping a public key to a curve or algorithm
 * name and then to a signature algorithm. The overload of generateCSR that takes an existing key
 * pair runs getPublicKeyAlgName and then getSignAlgName to choose how to sign. signatrueData signs
 * a request's head bytes followed by its body bytes with a configured RSA key and returns the
 * request as JSON. Every "BC" lookup needs addKeyProviders to have run first, and several methods
 * print errors and return null instead of throwing.
 */
package cn.com.calleza.util;

import cn.com.calleza.config.InitConfig;
import cn.com.calleza.dto.ByteEncode;
import cn.com.calleza.dto.ReqHead;
import cn.com.calleza.dto.ReqMessage;
import cn.com.calleza.dto.Subject;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * 工具类
 */
public class Util {

	/**
	 * 生成自签名证书
	 * 
	 * @param subject
	 *            主题（同时作为签发人）
	 * @param kp
	 *            密钥对
	 * @param SignatureAlg
	 *            签名算法
	 * @return
	 */
	public static X509CertificateHolder generateCert(X500Name subject, KeyPair kp, String SignatureAlg) {
		// Any failure in building or signing is printed and turned into a null return, so callers
		// must check the result.
		try {

			// The serial number is the current epoch milliseconds, so two certificates made in the
			// same millisecond get the same serial.
			BigInteger sn = new BigInteger(new Date().getTime() + "");
			// subject is passed as both subject and issuer, which makes the certificate
			// self-signed; validity runs from now to calculateDate(10 * 1000), that is 10000 hours
			// ahead.
			X509v3CertificateBuilder certBldr = new JcaX509v3CertificateBuilder(subject, sn, new Date(),
					calculateDate(10 * 1000), subject, kp.getPublic());

			// Needs the "BC" provider registered via addKeyProviders, otherwise build throws and
			// null is returned; SignatureAlg must suit the key type in kp.
			ContentSigner signer = new JcaContentSignerBuilder(SignatureAlg).setProvider("BC").build(kp.getPrivate());
			X509CertificateHolder build = certBldr.build(signer);

			return build;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the time hoursInFuture hours from now, truncated to whole seconds. Example: 10000
	 * hours adds 10000 * 3600 = 36,000,000 seconds, about 416.7 days.
	 */
	private static Date calculateDate(int hoursInFuture) {
		long secs = System.currentTimeMillis() / 1000;
		// The hours-to-seconds product is computed in int before widening to long, so it overflows
		// for hoursInFuture above 596523.
		return new Date((secs + (hoursInFuture * (60 * 60))) * 1000);
	}

	/**
	 * 生成CSR
	 * 
	 * @param pubkeyAlg
	 * @param keySize
	 * @param subject
	 * @return
	 * @throws Exception
	 */
	public static String generateCSR(String pubkeyAlg, Integer keySize, Subject subject) throws Exception {
		// generateKeyPair returns null on failure, in which case kp.getPublic() below throws
		// NullPointerException.
		KeyPair kp = generateKeyPair(pubkeyAlg, keySize);
		// The signature algorithm follows the requested key type: SM2 and RSA are matched by name,
		// and every other value is treated as an EC curve name signed with SHA-256 ECDSA.
		String signAlg = null;
		if (pubkeyAlg.equalsIgnoreCase("SM2")) {
			signAlg = "SM3WITHSM2";
		} else if (pubkeyAlg.equalsIgnoreCase("RSA")) {
			signAlg = "SHA1WITHRSA";
		} else {
			signAlg = "SHA256withECDSA";
		}
		// RDNs are added in a fixed order (CN, C, each L, each O, OU, ST), which becomes the DN
		// order in the request; empty fields are skipped and a null subject gives an empty DN.
		X500NameBuilder x500NameBld = new X500NameBuilder(BCStyle.INSTANCE);
		if (subject != null) {
			if (!StringUtils.isEmpty(subject.getCommonName())) {
				x500NameBld.addRDN(BCStyle.CN, subject.getCommonName());
			}
			if (!StringUtils.isEmpty(subject.getCountry())) {
				x500NameBld.addRDN(BCStyle.C, subject.getCountry());
			}
			List<String> locality = subject.getLocality();
			if (locality != null && locality.size() > 0) {
				for (int x = 0; x < locality.size(); x++) {
					x500NameBld.addRDN(BCStyle.L, locality.get(x));
				}
			}
			List<String> organization = subject.getOrganization();
			if (organization != null && organization.size() > 0) {
				for (int x = 0; x < organization.size(); x++) {
					x500NameBld.addRDN(BCStyle.O, organization.get(x));
				}
			}
			if (!StringUtils.isEmpty(subject.getOrganizationUnit())) {
				x500NameBld.addRDN(BCStyle.OU, subject.getOrganizationUnit());
			}
			if (!StringUtils.isEmpty(subject.getStateOrProvince())) {
				x500NameBld.addRDN(BCStyle.ST, subject.getStateOrProvince());
			}
		}
		X500Name subjectx = x500NameBld.build();
		PKCS10CertificationRequestBuilder requestBuilder = new JcaPKCS10CertificationRequestBuilder(subjectx,
				kp.getPublic());
		PKCS10CertificationRequest csr = requestBuilder
				.build(new JcaContentSignerBuilder(signAlg).setProvider("BC").build(kp.getPrivate()));
		// The DER-encoded request is returned as one Base64 string without PEM header lines.
		return Base64.toBase64String(csr.getEncoded());
	}

	/**
	 * add providers
	 */
	public static void addKeyProviders() {
		// The check by name means repeated calls do not register a second provider instance.
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	/**
	 * 生成密钥对
	 * 
	 * @param algType
	 *            RSA、SM2或椭圆曲线名称
	 * @param keySize
	 *            RSA时为空则默认2048
	 * @return
	 */
	public static KeyPair generateKeyPair(String algType, Integer keySize) {
		try {
			KeyPairGenerator keyPairGenerator = null;
			// RSA defaults to 2048 bits when keySize is null; for SM2 and named curves keySize is
			// ignored because the curve fixes the size.
			if (algType.equalsIgnoreCase("RSA")) {
				keyPairGenerator = KeyPairGenerator.getInstance(algType, "BC");
				if (keySize == null) {
					keySize = 2048;
				}
				keyPairGenerator.initialize(keySize);
			} else if (algType.equalsIgnoreCase("SM2")) {
				keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC");
				keyPairGenerator.initialize(new ECGenParameterSpec("sm2p256v1"));
			} else {
				keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC");
				// Any other algType is taken as a curve name, for example "P-256"; an unknown name
				// makes initialize throw, and null is returned.
				keyPairGenerator.initialize(new ECGenParameterSpec(algType));
			}
			KeyPair trustKp = keyPairGenerator.generateKeyPair();
			return trustKp;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 生成事务ID
	 * 
	 * @return
	 */
	public static String generateTransitionId() {
		// 17 digits of local time to the millisecond plus 6 random alphanumerics give a
		// 23-character id; ids made in the same millisecond differ only in the random part.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + RandomStringUtils.randomAlphanumeric(6);
	}

	/**
	 * 生成CSR 需要已有终端密钥对
	 * 
	 * @param kp
	 * @param subject
	 * @return 返回Base64编码的CSR
	 */
	public static String generateCSR(KeyPair kp, Subject subject) {
		// Here the caller supplies the key pair, and a null argument is rejected with a
		// RuntimeException rather than producing an empty DN.
		if (kp == null) {
			throw new RuntimeException("param keyPair not be null !");
		}
		if (subject == null) {
			throw new RuntimeException("param subject not be null !");
		}

		X500NameBuilder x500NameBld = new X500NameBuilder(BCStyle.INSTANCE);
		if (subject != null) {
			if (!StringUtils.isEmpty(subject.getCommonName())) {
				x500NameBld.addRDN(BCStyle.CN, subject.getCommonName());
			}
			if (!StringUtils.isEmpty(subject.getCountry())) {
				x500NameBld.addRDN(BCStyle.C, subject.getCountry());
			}
			List<String> locality = subject.getLocality();
			if (locality != null && locality.size() > 0) {
				for (int x = 0; x < locality.size(); x++) {
					x500NameBld.addRDN(BCStyle.L, locality.get(x));
				}
			}
			List<String> organization = subject.getOrganization();
			if (organization != null && organization.size() > 0) {
				for (int x = 0; x < organization.size(); x++) {
					x500NameBld.addRDN(BCStyle.O, organization.get(x));
				}
			}
			if (!StringUtils.isEmpty(subject.getOrganizationUnit())) {
				x500NameBld.addRDN(BCStyle.OU, subject.getOrganizationUnit());
			}
			if (!StringUtils.isEmpty(subject.getStateOrProvince())) {
				x500NameBld.addRDN(BCStyle.ST, subject.getStateOrProvince());
			}
		}

		// 通过公钥获得签名算法
		String publicKeyAlg = getPublicKeyAlgName(kp.getPublic());
		// The name from getPublicKeyAlgName maps to SHA1WITHRSA for RSA, SM3withSM2 for SM2 and
		// SHA256withECDSA for any curve; an unlisted curve has already thrown on the line above.
		String signAlgName = getSignAlgName(publicKeyAlg);

		// 生成CSR
		X500Name subjectx = x500NameBld.build();
		PKCS10CertificationRequestBuilder requestBuilder = new JcaPKCS10CertificationRequestBuilder(subjectx,
				kp.getPublic());
		try {
			PKCS10CertificationRequest csr = requestBuilder.build(
					new JcaContentSignerBuilder(signAlgName).setProvider("BC").build(kp.getPrivate()));
			// Signing failures are printed and give null, while the argument checks above throw.
			return Base64.toBase64String(csr.getEncoded());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得公钥算法名称 当公钥是椭圆曲线类型时返回的是椭圆曲线的名称
	 * 
	 * @param publicKey
	 * @return
	 */
	public static String getPublicKeyAlgName(PublicKey publicKey) {
		if (publicKey == null) {
			return null;
		}
		// Re-parses the key's X.509 encoding to read the algorithm parameters, which for a
		// named-curve EC key hold the curve identifier.
		byte[] encoded = publicKey.getEncoded();
		SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(
				ASN1Sequence.getInstance(encoded));
		ASN1Encodable parameters = subjectPublicKeyInfo.getAlgorithm().getParameters();
		// The parameters' string form is compared against the fixed identifier strings below, and
		// the first match wins.
		String param = parameters.toString();
		// RSA is decided by the key's algorithm name, before any parameter comparison.
		if ("RSA".equalsIgnoreCase(publicKey.getAlgorithm())) {
			return "RSA";
		}
		if ("1.2.156.10197.1.301".equalsIgnoreCase(param)) {
			return "SM2";
		}
		if ("1.3.36.3.3.2.8.1.1.3".equalsIgnoreCase(param)) {
			return "brainpoolp192r1";
		}
		if ("1.3.36.3.3.2.8.1.1.5".equalsIgnoreCase(param)) {
			return "brainpoolp224r1";
		}
		if ("1.3.36.3.3.2.8.1.1.7".equalsIgnoreCase(param)) {
			return "brainpoolp256r1";
		}
		if ("1.3.36.3.3.2.8.1.1.11".equalsIgnoreCase(param)) {
			return "brainpoolp384r1";
		}
		if ("1.3.36.3.3.2.8.1.1.13".equalsIgnoreCase(param)) {
			return "brainpoolp512r1";
		}
		if ("1.2.840.10045.3.1.1".equalsIgnoreCase(param)) {
			return "P-192";
		}
		if ("1.3.132.0.33".equalsIgnoreCase(param)) {
			return "P-224";
		}
		if ("1.2.840.10045.3.1.7".equalsIgnoreCase(param)) {
			return "P-256";
		}
		if ("1.3.132.0.34".equalsIgnoreCase(param)) {
			return "P-384";
		}
		if ("1.3.132.0.35".equalsIgnoreCase(param)) {
			return "P-521";
		}
		// A key whose parameters match none of the listed identifiers ends here with a
		// RuntimeException.
		throw new RuntimeException("unsupported alg");
	}

	public static String getSignAlgName(String publicKeyAlg) {
		// Uses the project's own StringUtils, not the commons-lang one imported above.
		if (cn.com.calleza.util.StringUtils.isEmpty(publicKeyAlg)) {
			throw new RuntimeException("param publicKeyAlg not be null");
		}
		if ("RSA".equalsIgnoreCase(publicKeyAlg)) {
			return "SHA1WITHRSA";
		}
		if ("SM2".equalsIgnoreCase(publicKeyAlg)) {
			return "SM3withSM2";
		}
		// Any name other than RSA or SM2, such as a brainpool or P-curve name, falls back to
		// SHA256withECDSA.
		return "SHA256withECDSA";
	}

	/**
	 * 签名 并将签名结果封装到ReqMessage中 返回json
	 * 
	 * @param req
	 * @param config
	 * @return
	 */
	public static String signatrueData(ReqMessage<ByteEncode> req, InitConfig config) {
		try {
			ByteEncode body = req.getReqBody();
			ReqHead reqHead = req.getReqHead();
			// The configured server private key must be Base64 of a PKCS#8 RSA key, because the
			// factory below is fixed to RSA; the signature algorithm comes separately from
			// config.getServerSignAlg().
			PKCS8EncodedKeySpec peks = new PKCS8EncodedKeySpec(Base64.decode(config.getServerPrivateKey()));
			KeyFactory kf = KeyFactory.getInstance("RSA", "BC");
			PrivateKey prikey = kf.generatePrivate(peks);
			JcaContentSignerBuilder contentSignerBuilder = new JcaContentSignerBuilder(config.getServerSignAlg())
					.setProvider("BC");
			ContentSigner signer = contentSignerBuilder.build(prikey);
			OutputStream output = signer.getOutputStream();

			// The signed data is the head bytes immediately followed by the body bytes with no
			// separator, so a verifier must join them in the same order.
			output.write(reqHead.toBytes());
			output.write(body.toBytes());
			int len = reqHead.toBytes().length + body.toBytes().length;
			// The same concatenation is copied into an exact-size buffer only to print it as hex;
			// it does not feed the signature.
			ByteBuffer allocate = ByteBuffer.allocate(len);
			allocate.put(reqHead.toBytes());
			allocate.put(body.toBytes());
			System.out.println("raw:" + Hex.toHexString(allocate.array()));
			output.close();
			// getSignature is read after the stream is closed, once all bytes have been written.
			byte[] signature = signer.getSignature();
			// The signature is stored on req before serialization so the JSON carries it, and req
			// stays changed for the caller as well.
			req.setSignatureValue(Base64.toBase64String(signature));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(reqHead.toBytes());
			baos.write(body.toBytes());
			return JSON.toJSONString(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure in key decoding, signing or serialization is printed and yields null.
		return null;
	}

	/**
	 * Base64字符串转PublicKey
	 * 
	 * @param pubKeyStr
	 * @param algType
	 *            RSA，其他按EC处理
	 * @return
	 */
	public static PublicKey stringToPublicKey(String pubKeyStr, String algType) {
		// Decoding runs outside the try, so malformed Base64 throws IllegalArgumentException to
		// the caller, whereas a bad key encoding is printed and yields null.
		byte[] decodeFromString = java.util.Base64.getDecoder().decode(pubKeyStr);
		KeyFactory keyFact = null;
		PublicKey pubkey = null;
		try {
			X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decodeFromString);
			// Only "RSA" selects an RSA factory; every other algType, including "SM2", is read as
			// an EC key.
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

}
