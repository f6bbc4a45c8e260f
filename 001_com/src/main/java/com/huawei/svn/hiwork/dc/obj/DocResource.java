package com.huawei.svn.hiwork.dc.obj;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The file types the document viewer handles (extensions without the dot, lower case), and the
 * MIME type of each extension (with the dot).
 */
public interface DocResource {

    /** Shown by the web view as they are. */
    public List<String> webViewDirectList = Collections.unmodifiableList(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "htm", "html"));

    /** Text, converted by DocAssistant. */
    public List<String> easyDocList = Collections.unmodifiableList(Arrays.asList("txt", "xml"));

    /** Office and PDF documents, converted by the converters DocConverter loads. */
    public List<String> complexDocList = Collections.unmodifiableList(Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf"));

    /** Archives, listed by ZipViewer. */
    public List<String> compressList = Collections.unmodifiableList(Arrays.asList("zip", "rar"));

    public String[][] mimeTypeArrays = {
        {".doc", "application/msword"},
        {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
        {".xls", "application/vnd.ms-excel"},
        {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
        {".ppt", "application/vnd.ms-powerpoint"},
        {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
        {".pdf", "application/pdf"},
        {".txt", "text/plain"},
        {".xml", "text/xml"},
        {".htm", "text/html"},
        {".html", "text/html"},
        {".jpg", "image/jpeg"},
        {".jpeg", "image/jpeg"},
        {".png", "image/png"},
        {".gif", "image/gif"},
        {".bmp", "image/bmp"},
        {".zip", "application/zip"},
        {".rar", "application/rar"},
    };
}
