package cn.com.torromex.api.dto;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * 上传文件：文件名、内容和 MIME 类型
 */
public class FileItem {
    private String fileName;
    private byte[] content;
    private File file;

    public FileItem(File file) {
        this.file = file;
        this.fileName = file.getName();
    }

    public FileItem(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * A file is read when its content is first asked for.
     */
    public byte[] getContent() throws IOException {
        if (content == null && file != null) {
            content = Files.readAllBytes(file.toPath());
        }
        return content;
    }

    /**
     * Guessed from the file name; application/octet-stream when it tells nothing.
     */
    public String getMimeType() {
        String mimeType = URLConnection.guessContentTypeFromName(fileName);
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
