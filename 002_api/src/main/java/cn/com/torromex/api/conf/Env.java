/*
 * Fixed server base addresses; the Env constructor of DefaultSccaClient copies serverUrl into the
 * client.
 */
package cn.com.torromex.api.conf;

/**
 * 环境定义枚举
 */
public enum  Env {
    DEV("http://203.0.113.10:9120"),
    QA("http://test-api.example:9527"),
    PROD("https://api.example:10011");
    public String serverUrl;

    Env(String url) {
        this.serverUrl = url;
    }
}
