/*
 * Maps a file suffix to a MIME type string through a single switch. Callers pass the suffix with
 * its leading dot, for example ".xls", and get the matching type back.
 */
package com.valrodor.android.ui.visit.bean;

public class FileCallType {
    public String getType(String suffixName){
        // Starts empty, so any suffix not listed falls through to default and returns the empty
        // string. Matching is exact and case-sensitive: ".DOCX", or "docx" without the dot, also
        // gets the empty string.
        String type="";
        // A null suffixName throws NullPointerException here, because a switch on a String calls
        // its hashCode.
        switch (suffixName){
            case ".docx":
                type="application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case ".doc":
                type="application/msword";
                break;
            case ".xlsx":
                type="application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case ".xls":
                type="application/vnd.ms-excel";
                break;
            case ".zip":
                type="application/zip";
                break;
            case ".c" :
                type = "text/plain";
                break;
            case ".avi" :
                type = "video/x-msvideo";
                break;
            case ".bin" :
                type = "application/octet-stream";
                break;
            case ".bmp" :
                type = "image/bmp";
                break;
            case ".3gp":
                type = "video/3gpp";
                break;
            case ".apk":		//android安装包
                type = "application/vnd.android.package-archive";
                break;
            case ".asf":
                type = "video/x-ms-asf";
                break;
            // .rar returns the gzip type string.
            case ".rar":
                type="application/x-gzip";
                break;
            default:
                break;
        }

        return type;
    }
}
