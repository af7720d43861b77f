package cn.com.torromex.api;

import cn.com.torromex.api.error.ApiException;
import cn.com.torromex.api.result.ResponseResult;

/**
 * 客户端接口
 */
public interface SccaClient {
    /**
     * 执行请求
     * @param request : sccaRequest
     * @param <T> sccaResponse
     * @return sccaResponse
     * @throws ApiException : ApiException
     */
    <T> ResponseResult<T> execute(SccaRequest<T> request) throws ApiException;
}
