/*
 * Runs two calls through DefaultSccaClient against the server at the given URL. The first is a
 * cloud certificate query for one entity and PIN. The second is a signing request that uploads a
 * small PDF built in memory. Each call returns a ResponseResult typed by its request, and only its
 * result code and message are printed.
 */
package cn.com.torromex.api.example;

import cn.com.torromex.api.DefaultSccaClient;
import cn.com.torromex.api.data.request.cloudcert.CloudCertQueryRequest;
import cn.com.torromex.api.data.request.signature.SignatureSignPdfRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertQueryResponse;
import cn.com.torromex.api.data.response.signature.SignatureSignPdfResponse;
import cn.com.torromex.api.dto.FileItem;
import cn.com.torromex.api.result.ResponseResult;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Example: a certificate query and a PDF upload. Arguments: server URL [appId appSecret].
 */
public class PlatformExample {

    public static void main(String[] args) throws Exception {
        // Credentials come from the arguments only when at least three are given. Otherwise the
        // defaults apply, and they match those of PlatformServerStub's main.
        DefaultSccaClient client = new DefaultSccaClient(args[0],
                args.length > 2 ? args[1] : "app-001", args.length > 2 ? args[2] : "secret-001");

        CloudCertQueryRequest query = new CloudCertQueryRequest();
        query.setEntityId("user-001");
        query.setPin("123456");
        ResponseResult<CloudCertQueryResponse> queried = client.execute(query);
        System.out.println("certQuery: " + queried.getResult_code() + " " + queried.getResult_msg());

        SignatureSignPdfRequest sign = new SignatureSignPdfRequest();
        sign.setUserId("user-001");
        sign.setConfigKey("config-1");
        // The bytes are just a PDF header line and an end marker, which is enough to send as a
        // named file part.
        sign.setPdfFile(new FileItem("contract.pdf", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII)));
        ResponseResult<List<SignatureSignPdfResponse>> signed = client.execute(sign);
        System.out.println("signPdf:   " + signed.getResult_code() + " " + signed.getResult_msg());
    }
}
