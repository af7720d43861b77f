/*
 * Holds the settings a client is built from: server private and public key strings, a platform id,
 * and a certificate key type and signature algorithm that default to "RSA" and "SHA1withRSA".
 * Either constructor fills the fields and then calls Util.addKeyProviders, so that call runs once
 * for every InitConfig created.
 */
package cn.com.calleza.config;

import cn.com.calleza.util.StringUtils;
import cn.com.calleza.util.Util;

/**
 * 初始化dcimCard 参数
 */
public class InitConfig {

    /// 服务端私钥
    private String serverPrivateKey;

    /// 服务端公钥
    private String serverPublickey;

    /// 接入平台Id
    private String platformId;

    /// 证书密钥类型  默认：RSA
    private String serverCertAlg = "RSA";

    /// 证书签名算法  默认：SHA1withRSA
    private String serverSignAlg = "SHA1withRSA";

    public String getServerPrivateKey() {
        return serverPrivateKey;
    }

    public void setServerPrivateKey(String serverPrivateKey) {
        this.serverPrivateKey = serverPrivateKey;
    }

    public String getServerPublickey() {
        return serverPublickey;
    }

    public void setServerPublickey(String serverPublickey) {
        this.serverPublickey = serverPublickey;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getServerCertAlg() {
        return serverCertAlg;
    }

    public String getServerSignAlg() {
        return serverSignAlg;
    }

    /**
     * The fields are assigned before the emptiness check, but a throw still leaves the caller with
     * no object. The check throws when StringUtils.isEmpty reports any of the three arguments
     * empty.
     */
    public InitConfig(String serverPrivateKey, String serverPublickey, String platformId) {
        this.serverPrivateKey = serverPrivateKey;
        this.serverPublickey = serverPublickey;
        this.platformId = platformId;
        if (StringUtils.isEmpty(serverPrivateKey) || StringUtils.isEmpty(serverPublickey) || StringUtils.isEmpty(platformId))
            throw new RuntimeException("params [serverPrivateKey|serverPublickey,platformId] not be empey! ");

        Util.addKeyProviders();

    }

    /**
     * This is the only way to change serverCertAlg and serverSignAlg, because they have no
     * setters; the values passed in replace the defaults exactly as given.
     */
    public InitConfig(String serverPrivateKey,
                      String serverPublickey,
                      String platformId,
                      String serverCertAlg,
                      String serverSignAlg) {

        this.serverPrivateKey = serverPrivateKey;
        this.serverPublickey = serverPublickey;
        this.platformId = platformId;
        this.serverCertAlg = serverCertAlg;
        this.serverSignAlg = serverSignAlg;

        Util.addKeyProviders();
    }
}
