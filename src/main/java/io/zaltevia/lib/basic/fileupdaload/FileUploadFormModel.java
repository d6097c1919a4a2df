/*
 * Holds one upload form returned by the form endpoints. It carries the target platform's name and
 * protocol plus a nested FormDataBean that says how to send the file. FileUploadHandler reads the
 * bean's action, method, appendHeaders, appendFormItems and appendFileFormItemName and hands them
 * to AppUploadFileApi.uploadFileToPlatform. Every field is a plain mutable value that may be null.
 */
package io.zaltevia.lib.basic.fileupdaload;

import java.util.LinkedHashMap;

/**
 * 文件上传model
 */
public class FileUploadFormModel {

    /**
     * 上传目标平台。
     */
    private String name;

    /**
     * 上传目标平台协议。
     */
    private String protocol;

    private FormDataBean formData;

    public String getFilePath() {
        return filePath;
    }

    public FormDataBean getFormData() {
        return formData;
    }

    public String getName() {
        return name;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Has only its getter and setter, and unlike name, protocol and formData it is left out of
     * toString.
     */
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFormData(FormDataBean formData) {
        this.formData = formData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return "FileUploadFormModel{" +
                "name='" + name + '\'' +
                ", protocol='" + protocol + '\'' +
                ", formData=" + formData +
                '}';
    }

    /**
     * Describes the HTTP request to upload with. A null bean or an empty action makes
     * FileUploadHandler fail with IllegalStateException before any upload is attempted.
     */
    public static class FormDataBean {
        /**
         * 上传的地址。
         */
        private String action;
        /**
         * Not read when the request is built. fileToMultipartBody sets the body type to
         * multipart/form-data whatever this holds.
         */
        private String enctype;
        /**
         * Passed as the method of uploadFileToPlatform, where null or empty means POST and only an
         * exact "put" selects PUT.
         */
        private String method;
        private LinkedHashMap<String, String> appendHeaders;

        /**
         * 表单的名字
         */
        private String appendFileFormItemName;

        /**
         * Each entry becomes a text form part placed before the file part. LinkedHashMap keeps
         * them in insertion order.
         */
        private LinkedHashMap<String, String> appendFormItems;

        public String getAction() {
            return action;
        }

        public String getAppendFileFormItemName() {
            return appendFileFormItemName;
        }

        public LinkedHashMap<String, String> getAppendFormItems() {
            return appendFormItems;
        }

        public LinkedHashMap<String, String> getAppendHeaders() {
            return appendHeaders;
        }

        public String getEnctype() {
            return enctype;
        }

        public String getMethod() {
            return method;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAppendFileFormItemName(String appendFileFormItemName) {
            this.appendFileFormItemName = appendFileFormItemName;
        }

        public void setAppendFormItems(LinkedHashMap<String, String> appendFormItems) {
            this.appendFormItems = appendFormItems;
        }

        public void setAppendHeaders(LinkedHashMap<String, String> appendHeaders) {
            this.appendHeaders = appendHeaders;
        }

        public void setEnctype(String enctype) {
            this.enctype = enctype;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        @Override
        public String toString() {
            return "FormDataBean{" +
                    "action='" + action + '\'' +
                    ", enctype='" + enctype + '\'' +
                    ", method='" + method + '\'' +
                    ", appendHeaders=" + appendHeaders +
                    ", appendFileFormItemName='" + appendFileFormItemName + '\'' +
                    ", appendFormItems=" + appendFormItems +
                    '}';
        }
    }

}
