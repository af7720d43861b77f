/*
 * Builds the request messages for an RA service and posts them over HTTP. Each public generate
 * method checks its arguments, fills one request-body DTO, parses the server public key from the
 * shared InitConfig, and passes the body with a fixed command code to associationMsg.
 * associationMsg rejects unknown codes and takes the signature algorithm name from the server
 * key's algorithm. It then wraps the body with a header from generateHead and returns whatever
 * Util.signatrueData produces from the message and the config. The only shared state is the
 * InitConfig, which is read but never changed here. A message is generated first and then handed,
 * with the RA URL, to sendMsg.
 */
package cn.com.calleza.generator;

import cn.com.calleza.config.InitConfig;
import cn.com.calleza.dto.ApplyCertByCsrReqBody;
import cn.com.calleza.dto.ApplyCertByPublicKeyReqBody;
import cn.com.calleza.dto.ByteEncode;
import cn.com.calleza.dto.ManageCertStateReqBody;
import cn.com.calleza.dto.ParseCsrReqBody;
import cn.com.calleza.dto.ProxyApplyCertReqBody;
import cn.com.calleza.dto.ProxyApplyCsrReqBody;
import cn.com.calleza.dto.ReqHead;
import cn.com.calleza.dto.ReqMessage;
import cn.com.calleza.dto.Subject;
import cn.com.calleza.dto.UpdateCertByCsrReqBody;
import cn.com.calleza.dto.UserInfo;
import cn.com.calleza.util.HttpClientUtil;
import cn.com.calleza.util.StringUtils;
import cn.com.calleza.util.Util;

import java.io.IOException;
import java.security.KeyPair;
import java.security.PublicKey;

import org.bouncycastle.util.encoders.Base64;

/**
 * 通过调用此类，生成所有请求的报文，并且将生成的报文发送即可
 */
public class CertRequstGenerator {
    /**
     * 初始化配置（服务器公钥、证书算法、平台编号等）
     */
    private InitConfig initConfig;
    /**
     * Keeps the given config by reference without a check. With a null config, every generate
     * method fails with a NullPointerException at its first initConfig read, while sendMsg still
     * works because it never touches the config.
     */
    public CertRequstGenerator(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    /**
     *  1000 申请证书（by keyPair）--内部生成csr
     * @param kp 密钥对
     * @param userinfo 用户信息
     * @param subject 证书申请信息
     * @param templateId 选择的证书模板编号
     * @param extendsion 扩展
     * @return 编码后的报文信息
     */
    public  String generateApplyByCsr(KeyPair kp, UserInfo userinfo, Subject subject,String templateId,String extendsion){
        if (userinfo==null){
            throw new RuntimeException("param userinfo not be null !");
        }
        if (subject==null){
            throw new RuntimeException("param subject not be null !");
        }
        ApplyCertByCsrReqBody applyCertByCsrReqBody = new ApplyCertByCsrReqBody();
        applyCertByCsrReqBody.setTemplateId(templateId);
        applyCertByCsrReqBody.setUserInfo(userinfo);
        // The CSR is built locally by Util.generateCSR from the caller's key pair and subject.
        // Only the resulting CSR goes into the body; the key pair itself is never placed in the
        // message.
        applyCertByCsrReqBody.setCsr(Util.generateCSR(kp, subject));
        applyCertByCsrReqBody.setExtendsion(extendsion);
        // The server key is parsed from the configured string with the configured algorithm on
        // every call. It is used only to pick the signature algorithm name for the header and is
        // not kept.
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="1000";
        // Command 1000 is shared by both CSR overloads and both public-key overloads. The body
        // type, CSR versus subject plus public key, is what tells these requests apart.
        String associationMsg = associationMsg(commendCode, serverPublicKey, applyCertByCsrReqBody);
        return associationMsg;
    }
    /**
     *  1000 申请证书（by csr）
     * @param csr base64 csr
     * @param userinfo 用户信息
     * @param templateId 选择的证书模板编号
     * @param extendsion 扩展
     * @return 编码后的报文信息
     */
    public  String generateApplyByCsr(String csr,UserInfo userinfo,String templateId,String extendsion){
        // Unlike the key-pair overload, this one takes a ready Base64 CSR and puts it into the
        // body unchanged. No subject is needed because a CSR already carries its own.
        if (userinfo==null){
            throw new RuntimeException("param userinfo not be null !");
        }
        if (StringUtils.isEmpty(csr)){
            throw new RuntimeException("param csr not be null !");
        }
        ApplyCertByCsrReqBody applyCertByCsrReqBody = new ApplyCertByCsrReqBody();
        applyCertByCsrReqBody.setTemplateId(templateId);
        applyCertByCsrReqBody.setUserInfo(userinfo);
        applyCertByCsrReqBody.setCsr(csr);
        applyCertByCsrReqBody.setExtendsion(extendsion);
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="1000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, applyCertByCsrReqBody);
        return associationMsg;
    }


    /**
     *  1000 申请证书(by public key)
     * @param kp 密钥对
     * @param userinfo 用户信息
     * @param subject
     * @param templateId
     * @param extendsion
     * @return
     */
    public  String generateApplyByPublicKey(KeyPair kp, UserInfo userinfo, Subject subject,String templateId,String extendsion){
        // The key pair is checked here because its public key is read directly below.
        if (kp==null){
            throw new RuntimeException("param keyPair not be null !");
        }
        if (userinfo==null){
            throw new RuntimeException("param userinfo not be null !");
        }
        if (subject==null){
            throw new RuntimeException("param subject not be null !");
        }
        PublicKey publicKey = kp.getPublic();
        ApplyCertByPublicKeyReqBody applyCertByPublicKeyReqBody = new ApplyCertByPublicKeyReqBody();
        applyCertByPublicKeyReqBody.setSubject(subject);
        // The public key goes into the body as Base64 of its encoded form, which for standard Java
        // keys is the X.509 SubjectPublicKeyInfo encoding. The private half of the pair is not
        // used.
        applyCertByPublicKeyReqBody.setSubjectPublicKeyInfo(Base64.toBase64String(publicKey.getEncoded()));
        applyCertByPublicKeyReqBody.setTemplateId(templateId);
        applyCertByPublicKeyReqBody.setUserInfo(userinfo);
        applyCertByPublicKeyReqBody.setExtendsion(extendsion);
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="1000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, applyCertByPublicKeyReqBody);
        return associationMsg;
    }

    /**
     * 1000 申请证书(by public key)
     * @param pubkey base64公钥，可为空
     * @param userinfo 用户信息
     * @param subject
     * @param templateId
     * @param extendsion
     * @return
     */
    public String generateApplyByPublicKey(String pubkey, UserInfo userinfo, Subject subject, String templateId, String extendsion) {
        // A missing or empty public key is sent as an empty string rather than rejected, so the
        // body field is never null.
        if (StringUtils.isEmpty(pubkey)){
            pubkey="";
        }
        if (userinfo==null){
            throw new RuntimeException("param userinfo not be null !");
        }
        if (subject==null){
            throw new RuntimeException("param subject not be null !");
        }
        ApplyCertByPublicKeyReqBody applyCertByPublicKeyReqBody = new ApplyCertByPublicKeyReqBody();
        applyCertByPublicKeyReqBody.setSubject(subject);
        applyCertByPublicKeyReqBody.setSubjectPublicKeyInfo(pubkey);
        applyCertByPublicKeyReqBody.setTemplateId(templateId);
        applyCertByPublicKeyReqBody.setUserInfo(userinfo);
        applyCertByPublicKeyReqBody.setExtendsion(extendsion);
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="1000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, applyCertByPublicKeyReqBody);
        return associationMsg;
    }


    /**
     *  4000 申请P12
     * @param userinfo 用户信息
     * @param subject 证书申请subject信息
     * @param templateId 证书模板编号
     * @param extension 扩展信息
     * @return
     */
    public  String generateApplyP12(UserInfo userinfo, Subject subject,String templateId,String extension){
        if (userinfo == null) {
            throw new RuntimeException("param userinfo not be null !");
        }
        if (subject == null) {
            throw new RuntimeException("param subject not be null !");
        }

        // P12 requests also require a template id, which the 1000 requests let through unchecked.
        if (StringUtils.isEmpty(templateId)) {
            throw new RuntimeException("param templateId not be null !");
        }
        ProxyApplyCertReqBody proxyApplyCertReqBody = new ProxyApplyCertReqBody();
        proxyApplyCertReqBody.setSubject(subject);
        proxyApplyCertReqBody.setTemplateId(templateId);
        proxyApplyCertReqBody.setUserInfo(userinfo);
        proxyApplyCertReqBody.setExtendsion(extension);
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="4000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, proxyApplyCertReqBody);
        return associationMsg;
    }

    /**
     * 2000 更新证书（by csr）
     * @param certSn 证书序列号
     * @param csr 新证书请求
     * @param templateId 证书模板
     * @return
     */
    public  String generateUpdateByCsr(String certSn,String csr,String templateId){
        // All three values are required. The old certificate is named only by its serial number,
        // and this body carries no user info.
        if (StringUtils.isEmpty(certSn)){
            throw new RuntimeException("param certSn not be null !");
        }
        if (StringUtils.isEmpty(csr)){
            throw new RuntimeException("param csr not be null !");
        }
        if (StringUtils.isEmpty(templateId)){
            throw new RuntimeException("param templateId not be null !");
        }
        UpdateCertByCsrReqBody updateCertByCsrReqBody = new UpdateCertByCsrReqBody();
        updateCertByCsrReqBody.setCertSn(certSn);
        updateCertByCsrReqBody.setTemplateId(templateId);
        updateCertByCsrReqBody.setCsr(csr);
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="2000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, updateCertByCsrReqBody);
        return associationMsg;
    }

    /**
     * 3000 管理证书状态
     * @param certSn 序列号
     * @param operate 操作类型（1|2|3）
     * @param remarks 留言
     * @return
     */
    public String generateManageCert(String certSn,int operate,String remarks){
        if (StringUtils.isEmpty(certSn)){
            throw new RuntimeException("param certSn not be empty !");
        }
        // Only 1, 2 and 3 are accepted; for example, operate 0 or 4 throws before any body is
        // built.
        if (operate<1||operate>3){
            throw new RuntimeException("param operate must in [1|2|3] !");
        }

        ManageCertStateReqBody manageCertStateReqBody = new ManageCertStateReqBody();
        manageCertStateReqBody.setCertSn(certSn);
        manageCertStateReqBody.setOperate(operate);
        manageCertStateReqBody.setRemarks(remarks);

        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="3000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, manageCertStateReqBody);
        return associationMsg;
    }

    /**
     * 7000 代理生成PKCS10
     * @param algType 加密算法
     * @param keySize 长度
     * @param subject 证书申请subject字段
     * @return
     */
    public String generateProxyApplyCsr(String algType,String keySize,Subject subject){
        // The key algorithm and size arrive as strings and are checked only for emptiness. The
        // subject is passed through as given.
        if (StringUtils.isEmpty(algType)){
            throw new RuntimeException("param algType not be empty !");
        }
        if (StringUtils.isEmpty(keySize)){
            throw new RuntimeException("param keySize not be empty !");
        }

        ProxyApplyCsrReqBody proxyApplyCsrReqBody = new ProxyApplyCsrReqBody();
        proxyApplyCsrReqBody.setAlgType(algType);
        proxyApplyCsrReqBody.setKeySize(keySize);
        proxyApplyCsrReqBody.setSubject(subject);
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="7000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, proxyApplyCsrReqBody);
        return associationMsg;

    }


    /**
     * 8000 解析csr为对象
     * @param csr
     * @return
     */
    public String generateParseCsr(String csr){
        if (StringUtils.isEmpty(csr)){
            throw new RuntimeException("param csr not be empty !");
        }

        ParseCsrReqBody parseCsrReqBody = new ParseCsrReqBody();
        parseCsrReqBody.setCsr(csr);
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String commendCode="8000";
        String associationMsg = associationMsg(commendCode, serverPublicKey, parseCsrReqBody);
        return associationMsg;
    }

    /**
     * 其他接口申请，命令码由调用方指定
     * @param reqBody 需要传递的请求体
     * @param commendCode 命令码
     * @return 返回字符串
     */
    public String generate1_6(ByteEncode reqBody,String commendCode){
        // The caller chooses both the body and the command code. The code is checked only inside
        // associationMsg, so "9000", for example, throws a RuntimeException there, after the
        // server key has already been parsed.
        String serverCertAlg = initConfig.getServerCertAlg();
        PublicKey serverPublicKey = Util.stringToPublicKey(initConfig.getServerPublickey(), serverCertAlg);
        String associationMsg = associationMsg(commendCode, serverPublicKey, reqBody);
        return associationMsg;
    }

    /**
     * 组装一个报文信息
     * @param commondCode 1000（申请证书）、2000（更新证书）、3000（证书管理）、4000（申请P12）、5000、6000、7000(代理生成PKCS10)、8000（解析csr）
     * @param publicKey 服务器公钥，用于确定签名算法
     * @param reqBody 请求body
     * @return
     */
    private  String associationMsg(String commondCode,PublicKey publicKey,ByteEncode reqBody){
        // Eight codes pass this check: 1000 through 8000 in steps of 1000. Any other value,
        // including null, throws. Putting the constant on the left keeps a null code from causing
        // a NullPointerException.
        if (!"1000".equals(commondCode)&&!"2000".equals(commondCode)&&!"3000".equals(commondCode)&&!"4000".equals(commondCode)&&!"5000".equals(commondCode)&&!"6000".equals(commondCode)&&!"7000".equals(commondCode)&&!"8000".equals(commondCode)){
            throw new RuntimeException("commondCode must follwing  [1000|2000|3000|4000|5000|6000|7000]");
        }
        ReqMessage<ByteEncode> reqMessage = new ReqMessage<ByteEncode>();
        // The header's signature algorithm follows the server key's algorithm name as mapped by
        // Util.getSignAlgName. Changing serverCertAlg or the configured key therefore changes the
        // algorithm announced in every request.
        String publicKeyAlgName = Util.getPublicKeyAlgName(publicKey);
        String signAlgName = Util.getSignAlgName(publicKeyAlgName);
        // Header and body are both set before Util.signatrueData receives the message, so the
        // returned string is built from the complete message.
        reqMessage.setReqHead(generateHead(commondCode,signAlgName));
        reqMessage.setReqBody(reqBody);
        // The result is exactly the string Util.signatrueData returns for this message and config;
        // nothing is added to it here.
        String signatrueData = Util.signatrueData(reqMessage, initConfig);
        return signatrueData;
    }

    /**
     * 生成报文头
     * @param commandCode 命令码
     * @param signatureAlg 签名算法
     * @return 报文头
     */
    private ReqHead generateHead(String commandCode, String signatureAlg) {
        ReqHead reqHead = new ReqHead();
        // Each header gets its own id from Util.generateTransitionId, while the platform id comes
        // from the shared config.
        reqHead.setTransitionId(Util.generateTransitionId());
        reqHead.setCommandCode(commandCode);
        reqHead.setSignatureAlg(signatureAlg);
        reqHead.setPlatformId(initConfig.getPlatformId());
        return reqHead;
    }

    /**
     * 将报文发送出去
     * @param raUrl ra服务URL
     * @param sendMsg 需要发送的Msg
     * @return
     */
    public  String  sendMsg(String raUrl,String sendMsg){
        // Starts as the empty string, so every failure path below returns "" rather than null.
        String content = "";
        HttpClientUtil.Request request = HttpClientUtil.createRequest();
		request.url(raUrl);
		request.addHeader("Content-Type", "application/json");
		// X_REQUESTED_WITH is sent as a query parameter with the value XMLHttpRequest, not as an
		// HTTP header.
		request.addQueryParam("X_REQUESTED_WITH", "XMLHttpRequest");
		request.method("post");
		request.body(sendMsg);
        try {
            HttpClientUtil.Response response = HttpClientUtil.execute(request);
            // Any status other than 200, such as 201 or 500, returns "" and drops the response
            // body. Callers cannot tell this apart from a 200 reply with an empty body.
            if(response.getCode() != 200){
                return content;
            }
            content = response.getContent();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

}
