package cn.com.torromex.api;

import cn.com.torromex.api.conf.SignMethod;
import cn.com.torromex.api.error.ApiException;

import java.util.Map;

/**
 * scca 请求接口
 */
public interface SccaRequest<T> {
    /**
     * 获取接口名称
     * @return String
     */
    String getApiMethodName();

    /**
     * 获取内容类型
     * @return String
     */
    String getContentType();

    /**
     * 设置内容类型
     * @param ContentType :
     */
    void setContentType(String ContentType);

    /**
     * 获取响应格式
     * @return String
     */
    String getResponseType();

    /**
     * 设置响应格式
     * @param responseType :
     */
    void setResponseType(String responseType);

    /**
     * 获取Api文档中所述版本
     * @return String
     */
    String getApiVersion();

    /**
     * 设置API版本
     * @param version version
     */
    void setApiVersion(String version);
    /**
     * 获取api格式
     * @return String
     */
    String getApiFormat();

    /**
     * 设置API格式
     * @param format String
     */
    void setApiFormat(String format);
    /**
     * 获取接口URL地址
     * @return String
     */
    String getEndpoint();

    /**
     * 获取请求方式
     * @return String
     */
    String getHttpMethod();

    /**
     * 设置请求方式
     * @param httpMethod :
     */
    void setHttpMethod(String httpMethod);

    /**
     * 获取接口请求的文本参数
     * @return Map<String, String>
     */
    Map<String, String> getTextParams();

    /**
     * 获取请求时间戳
     * @return Long
     */
    Long getTimestamp();

    /**
     * 获取自身的AppId
     * @return String
     */
    String getAppId();

    /**
     * 获取API期望返回的类Class对象
     * @return Class<T>
     */
    Class<T> getResponseClass();

    /**
     * 获取HTTP请求头
     * @return Map<String,String>
     */
    Map<String,String> getHeaderMap();

    /**
     * 校验请求参数类型是否合法
     * @throws ApiException :
     */
    void check() throws ApiException;

    /**
     * 获取签名方式
     * @return SignMethod
     */
    SignMethod getSignMethod();
}
