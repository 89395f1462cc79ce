package com.mirotix.android.thirdparty.agent_webview;

/**
 * What AgentWebFragment keeps about its page besides the WebView: the file download the page
 * started last (null before the first one).
 */
public class AgentWeb {
    private FileDownLoader fileDownLoader;

    public FileDownLoader getFileDownLoader() {
        return fileDownLoader;
    }

    public void setFileDownLoader(FileDownLoader fileDownLoader) {
        this.fileDownLoader = fileDownLoader;
    }
}
