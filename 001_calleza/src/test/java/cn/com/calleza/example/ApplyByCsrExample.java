/*
 * Turns an enterprise, a subject and a fresh SM2 key pair into a signed apply-by-CSR message
 * through CertRequstGenerator, prints it, and posts it with sendMsg. InitConfig gets the private
 * key text, the public key text and the platform id, in that order.
 */
package cn.com.calleza.example;

import cn.com.calleza.config.InitConfig;
import cn.com.calleza.dto.EnterpriseInfo;
import cn.com.calleza.dto.Subject;
import cn.com.calleza.generator.CertRequstGenerator;
import cn.com.calleza.util.Util;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.Collections;

/**
 * Example: a 1000 apply-by-CSR message for a new SM2 key pair, sent to the RA.
 * Reads ./pubkey.txt and ./prikey.txt as ServerCertGenerator wrote them; the argument is the RA URL.
 */
public class ApplyByCsrExample {

    public static void main(String[] args) throws Exception {
        // Both files must be in the working directory, or readAllBytes throws before anything is
        // built.
        String pubkey = new String(Files.readAllBytes(Paths.get("pubkey.txt")), StandardCharsets.UTF_8);
        String prikey = new String(Files.readAllBytes(Paths.get("prikey.txt")), StandardCharsets.UTF_8);
        CertRequstGenerator generator = new CertRequstGenerator(new InitConfig(prikey, pubkey, "platform-001"));

        EnterpriseInfo enterprise = new EnterpriseInfo();
        enterprise.setCompanyName("ExampleOrg");
        enterprise.setOrganizationCode("91110000000000000X");
        enterprise.setConnectName("Zhang San");
        enterprise.setConnectPhone("13800000000");
        Subject subject = new Subject();
        subject.setCommonName("ExampleOrg");
        subject.setCountry("CN");
        subject.setOrganization(Collections.singletonList("ExampleOrg"));
        subject.setStateOrProvince("BeiJing");

        // A null size is accepted for SM2, as the tests also show.
        KeyPair kp = Util.generateKeyPair("SM2", null);
        String msg = generator.generateApplyByCsr(kp, enterprise, subject, "template-1", "{}");
        System.out.println("message: " + msg);
        // Without an argument, args[0] throws only after the message has been printed.
        System.out.println("reply:   " + generator.sendMsg(args[0], msg));
    }
}
