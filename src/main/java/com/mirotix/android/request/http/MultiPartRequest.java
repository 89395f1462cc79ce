package com.mirotix.android.request.http;

import java.io.File;
import java.util.Map;

/**
 * Implemented by requests that carry files and form fields. Each map is keyed by part name.
 */
public interface MultiPartRequest {

    /**
     * 添加文件上传
     *
     * @param param
     * @param file
     */
    public void addFileUpload(String param, File file);

    /**
     * 添加字符串上传
     *
     * @param param
     * @param content
     */
    public void addStringUpload(String param, String content);

    /**
     * 获取上传文件
     *
     * @return
     */
    public Map<String, File> getFileUploads();

    /**
     * 获取字符串上传
     *
     * @return
     */
    public Map<String, Object> getStringUploads();
}
