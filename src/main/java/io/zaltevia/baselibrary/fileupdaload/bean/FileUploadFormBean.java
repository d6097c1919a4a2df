/*
 * Holds one upload form description returned by the server: a name, a protocol, and a FormDataBean
 * that says where and how to send the file. FileUploadHandler reads only formData, taking from it
 * the action URL, method, extra headers, extra form items and file field name. filePath is a
 * separate field with its own setter and is left out of toString.
 */
package io.zaltevia.baselibrary.fileupdaload.bean;

import java.util.LinkedHashMap;

public class FileUploadFormBean {

    private String name;
    private String protocol;
    /**
     * May be null in a response; FileUploadHandler treats that as an error and does not upload.
     */
    private FormDataBean formData;
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getProtocol() {
        return protocol;
    }

    public FormDataBean getFormData() {
        return formData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setFormData(FormDataBean formData) {
        this.formData = formData;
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
     * Upload instructions. action is the absolute target URL and must be non-empty. method is
     * matched against "post" or "put", and anything else, including null, is sent as POST.
     * appendFileFormItemName is the form field name the file part is sent under.
     */
    public static class FormDataBean {

        private String action;
        private String method;
        private String enctype;
        /**
         * Both maps keep insertion order, which sets the order headers and form fields are sent
         * in. Either may be null, and the upload code then uses no extra headers or fields.
         */
        private LinkedHashMap<String, String> appendHeaders;
        private String appendFileFormItemName;
        private LinkedHashMap<String, String> appendFormItems;

        public String getAction() {
            return action;
        }

        public String getMethod() {
            return method;
        }

        public String getEnctype() {
            return enctype;
        }

        public LinkedHashMap<String, String> getAppendHeaders() {
            return appendHeaders;
        }

        public String getAppendFileFormItemName() {
            return appendFileFormItemName;
        }

        public LinkedHashMap<String, String> getAppendFormItems() {
            return appendFormItems;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setEnctype(String enctype) {
            this.enctype = enctype;
        }

        public void setAppendHeaders(LinkedHashMap<String, String> appendHeaders) {
            this.appendHeaders = appendHeaders;
        }

        public void setAppendFileFormItemName(String appendFileFormItemName) {
            this.appendFileFormItemName = appendFileFormItemName;
        }

        public void setAppendFormItems(LinkedHashMap<String, String> appendFormItems) {
            this.appendFormItems = appendFormItems;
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
