/*
 * Sends SccaRequest objects to a server over HTTP and turns the replies into ResponseResult
 * values. execute builds the URL from serverUrl plus the request's endpoint and optionally runs
 * the request's own check. It then writes a signature header, the app_id header and a gzip
 * Accept-Encoding header into the request's own header map, and chooses upload, download, form or
 * JSON posting. Download bodies under 1024 bytes are first tried as JSON, and other replies go
 * through SccaJsonParse; failures other than ApiException are wrapped in ApiException.
 */
package cn.com.torromex.api;

import cn.com.torromex.api.conf.Constants;
import cn.com.torromex.api.conf.Env;
import cn.com.torromex.api.conf.SignMethod;
import cn.com.torromex.api.dto.FileItem;
import cn.com.torromex.api.error.ApiException;
import cn.com.torromex.api.logger.Logger;
import cn.com.torromex.api.logger.SdkLogFactory;
import cn.com.torromex.api.result.HttpResponseData;
import cn.com.torromex.api.result.ResponseResult;
import cn.com.torromex.api.utils.HttpUtils;
import cn.com.torromex.api.utils.SignatureUtils;
import cn.com.torromex.api.utils.sccagson.SccaJsonParse;

import java.net.Proxy;
import java.util.Map;

/**
 * default ju safe-api client
 */
public class DefaultSccaClient implements SccaClient {

    /**
     * Used only for debug messages about the URL and the sending path that execute chooses.
     */
    private Logger logger = SdkLogFactory.getDefault().create(DefaultSccaRequest.class);

    protected String serverUrl;
    protected String appId;
    protected String appSecret;
    /**
     * Default signing method: its headerName is the key the signature is stored under, and the
     * enum itself is handed to SignatureUtils.calcSign together with the secret.
     */
    protected SignMethod signMethod = SignMethod.JU_SAFE;
    /**
     * Both timeouts are passed unchanged to every HttpUtils call; the five- and six-argument
     * constructors replace these defaults.
     */
    protected int connectTimeout = 15000;
    protected int readTimeout = 30000;
    // 是否进行请求参数类型检验
    protected boolean needCheckRequest = true;
    // 是否开启解析器
    protected boolean needEnableParser = true;
    // 是否启用json精简
    protected boolean useSimplifyJson = false;
    // 是否启用gzip
    protected boolean useGzipEncoding = true;
    private String originalHttpHost = null;
    private String version = "2.0";
    /**
     * Stays null unless setProxy is called; it is given to the download, form and JSON HttpUtils
     * calls.
     */
    private Proxy proxy;

    /**
     * Takes the server address from the chosen Env constant; signing, timeouts and proxy keep
     * their defaults.
     */
    public DefaultSccaClient(Env env, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.serverUrl = env.serverUrl;
    }

    public DefaultSccaClient(String serverUrl, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.serverUrl = serverUrl;
    }

    /**
     * Chains to the three-argument constructor, then replaces the default timeouts.
     */
    public DefaultSccaClient(String serverUrl, String appId, String appSecret, int connectTimeout, int readTimeout) {
        this(serverUrl, appId, appSecret);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * The sign method given here replaces JU_SAFE for every later execute, until setSignMethod
     * changes it.
     */
    public DefaultSccaClient(String serverUrl, String appId, String appSecret, int connectTimeout, int readTimeout, SignMethod signMethod) {
        this(serverUrl, appId, appSecret, connectTimeout, readTimeout);
        this.signMethod = signMethod;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public SignMethod getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(SignMethod signMethod) {
        this.signMethod = signMethod;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public boolean isNeedEnableParser() {
        return needEnableParser;
    }

    public void setNeedEnableParser(boolean needEnableParser) {
        this.needEnableParser = needEnableParser;
    }

    /**
     * The result comes from one of two endings: the download branch returns early, otherwise
     * SccaJsonParse parses the HTTP reply, with needEnableParser passed through to parseBody.
     */
    @Override
    public <T> ResponseResult<T> execute(SccaRequest<T> request) throws ApiException {
        try {
            // Plain concatenation: for QrCodeGetRequest the URL is serverUrl directly followed by
            // "/appmanager-service/api/appManager/qrcode/generateQRCode". A null endpoint makes
            // concat throw, which ends up wrapped in ApiException.
            String fullUrl = serverUrl.concat(request.getEndpoint());
            logger.debug("请求地址:%s", fullUrl);
            // check runs before any header is written, so an ApiException from it leaves the
            // header map untouched and is rethrown unchanged.
            if (needCheckRequest) {
                request.check();
            }

            // Only the exact content type "json" skips signing, and it is posted as JSON, not as a form.
            // DefaultSccaRequest returns "", so its subclasses are always signed.
            boolean isJson = "json".equals(request.getContentType());
            if (!isJson) {
                // The signature covers only getTextParams, and getTextParams is called again for
                // the actual send, so both calls should yield the same pairs.
                request.getHeaderMap().put(signMethod.headerName, SignatureUtils.calcSign(request.getTextParams(), getAppSecret(), signMethod));
            }
            // Uses the client's appId, not the request's own getAppId.
            request.getHeaderMap().put("app_id",this.getAppId());
            if(useGzipEncoding) {
                request.getHeaderMap().put("Accept-Encoding", "gzip");
            }
            HttpResponseData responseData = null;
            // After an upload, responseData is non-null, so the form and JSON branches below are
            // skipped.
            if (request instanceof SccaFileUploadRequest) {
                logger.debug("当前请求为文件上传方式");
                Map<String, FileItem> files = ((SccaFileUploadRequest) request).getFiles();
                responseData = HttpUtils.doPost(fullUrl, request.getTextParams(), files, "UTF-8", connectTimeout, readTimeout, request.getHeaderMap());
            }
            if (request instanceof  SccaFileDownloadRequest) {
                logger.debug("当前请求为文件下载");
                responseData = HttpUtils.downLoadFile(fullUrl, request.getTextParams(), "UTF-8", connectTimeout, readTimeout,request.getHeaderMap(), getProxy());
                byte[] downloadFile = responseData.getFile();
                // A body under 1024 bytes may be a JSON reply rather than file content, so it is
                // decoded with the platform default charset and parsed. If parsing throws, the
                // bytes fall through and are returned as a file.
                if(downloadFile.length < 1024){
                    // 判断是什么样子的报文
                    SccaJsonParse<T> parse = new SccaJsonParse<>(request);
                   try{
                       String jsonString = new String(downloadFile);
                       // 得到Json返回包
                       responseData.setBody(jsonString);
                       return parse.parseBody(responseData, needEnableParser);
                   }catch (Exception ex){
                        logger.debug("文件下载转换失败，直接返回原始内容");
                   }
                }
                // 封装一下返回流内容
                ResponseResult<T> result = new ResponseResult<T>();
                result.setResult_code(Constants.SUCCESS_CODE);
                result.setHeaderContent(responseData.getResponseHeaders());
                // 直接返回报文
                result.setBody(responseData.getFile());
                return result;
            }
            // Reached only when neither upload nor download applied; isJson picks form posting or
            // JSON posting.
            if (responseData == null && !isJson) {
                // post
                responseData = HttpUtils.doPost(fullUrl, request.getTextParams(), "UTF-8", connectTimeout, readTimeout, request.getHeaderMap(), getProxy());
            } else if (responseData == null) {
                responseData = HttpUtils.doPostJson(fullUrl, request.getTextParams(), "UTF-8", connectTimeout, readTimeout, request.getHeaderMap(), getProxy());
            }

            SccaJsonParse<T> parse = new SccaJsonParse<>(request);
            return parse.parseBody(responseData, needEnableParser);
        } catch (ApiException apiException) {
            throw apiException;
        } catch (Exception ex) {
            throw new ApiException(ex);
        }
    }
}
