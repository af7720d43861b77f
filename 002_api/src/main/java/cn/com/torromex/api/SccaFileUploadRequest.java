/*
 * Marks requests whose files DefaultSccaClient posts together with the text parameters.
 */
package cn.com.torromex.api;

import cn.com.torromex.api.dto.FileItem;

import java.util.Map;

public interface SccaFileUploadRequest<T> extends SccaRequest<T> {
    Map<String, FileItem> getFiles();
}
