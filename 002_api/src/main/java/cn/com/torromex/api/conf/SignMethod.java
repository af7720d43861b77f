/*
 * Pairs a header name, under which DefaultSccaClient places the signature, with an algorithm name;
 * both constants hold identical values.
 */
package cn.com.torromex.api.conf;

/**
 * signature
 */
public enum SignMethod {
    /**
     *  signature
     */
    JU_SAFE("signature","HmacSHA1"),
    JU_SAFE_V2("signature","HmacSHA1");
    public String headerName;
    public  String signMethod;
    SignMethod(String headerName,String signMethod){
        this.headerName = headerName;
        this.signMethod = signMethod;
    }
}
