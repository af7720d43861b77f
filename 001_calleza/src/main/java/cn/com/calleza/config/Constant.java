/*
 * Groups constant settings; the PublicKeyAlg enum lists SM2, RSA and five Brainpool curve names.
 */
package cn.com.calleza.config;

/**
 * 常量参数配置
 */
public interface Constant{

    /// 公钥算法
    enum PublicKeyAlg {
        SM2,
        RSA,
        BRAINPOOLP192R1,
        BRAINPOOLP224R1,
        BRAINPOOLP256R1,
        BRAINPOOLP384R1,
        BRAINPOOLP512R1,
    }
}
