package cn.com.torromex.api;

/**
 * 文件下载请求
 */
public interface SccaFileDownloadRequest<T> extends SccaRequest<T> {
}
