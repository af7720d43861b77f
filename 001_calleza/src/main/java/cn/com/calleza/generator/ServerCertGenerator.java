/*
 * Creates an RSA key pair and a certificate for it, then writes the certificate, public key and
 * private key to three files in the working directory. main supplies fixed RSA, 2048-bit and
 * SHA256withRSA settings plus the subject parts. createcert then registers key providers,
 * generates the keys, builds the X.500 subject and gets the certificate from Util.generateCert
 * before writing the files.
 */
package cn.com.calleza.generator;

import cn.com.calleza.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.util.encoders.Base64;

/**
 * 生成服务器证书
 */
public class ServerCertGenerator {

	public static void main(String[] args) throws Exception {
		String algType = "RSA";
		String signatrueAlg = "SHA256withRSA";
		Integer keySize = 2048;
		
		//Subject
		String country = "CN";
		String st = "BeiJing";
		String location = "BeiJing";
		String commonName = "ExampleOrg";
		createcert(algType, signatrueAlg, keySize, country, st, location, commonName);
		
	}
	public static void createcert(String algType, String signatrueAlg,
			Integer keySize, String country, String st, String location, String commonName) throws Exception {
		// Util.addKeyProviders runs before any key or certificate call, so those calls see the
		// registered providers.
		Util.addKeyProviders();
		KeyPair kp = Util.generateKeyPair(algType, keySize);
		
		// The O component is fixed in code and ignores the arguments. The RDNs enter the name in
		// the order C, ST, L, O, CN.
		X500NameBuilder x500NameBld = new X500NameBuilder(BCStyle.INSTANCE)
       .addRDN(BCStyle.C, country).addRDN(BCStyle.ST, st).addRDN(BCStyle.L, location)
       .addRDN(BCStyle.O, "ExampleOrg").addRDN(BCStyle.CN, commonName);
		X500Name subject  = x500NameBld.build();
		X509CertificateHolder createCertificate = Util.generateCert(subject, kp, signatrueAlg);
		// The certificate is written in its DER encoding from getEncoded, not PEM. Any existing
		// file with this name in the working directory is overwritten.
		File file = new File("./exampleca-client.cer");
		FileOutputStream outf = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(outf);
		bos.write(createCertificate.getEncoded());
		// The buffered stream is closed before the file stream so its buffer is flushed first;
		// closing it also closes the underlying file stream.
		if(bos != null){
			bos.close();
		}
		if(outf != null){
			outf.close();
		}
		
		File pubkeyFile = new File("./pubkey.txt");
		FileOutputStream pubkeyoutf = new FileOutputStream(pubkeyFile);
		BufferedOutputStream pubkeybos = new BufferedOutputStream(pubkeyoutf);
		// Each key file holds one line of Base64 text with no header lines; the public key uses
		// its X.509 encoding from getEncoded.
		pubkeybos.write(Base64.toBase64String(kp.getPublic().getEncoded()).getBytes());
		if(pubkeybos != null){
			pubkeybos.close();
		}
		if(pubkeyoutf != null){
			pubkeyoutf.close();
		}
		
		File prikeyFile = new File("./prikey.txt");
		FileOutputStream prikeyoutf = new FileOutputStream(prikeyFile);
		BufferedOutputStream prikeybos = new BufferedOutputStream(prikeyoutf);
		// The private key is written as plain Base64 of its encoded form, which is PKCS#8 for
		// standard RSA keys.
		prikeybos.write(Base64.toBase64String(kp.getPrivate().getEncoded()).getBytes());
		if(prikeybos != null){
			prikeybos.close();
		}
		if(prikeyoutf != null){
			prikeyoutf.close();
		}
		
		
		System.out.println("生成证书成功");
		
	}
	
}
