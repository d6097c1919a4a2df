/*
 * Describes how to upload a file as a form: a name, a protocol string and a FormDataBean. The
 * FormDataBean carries the action, encoding type and method, extra headers, the name of the file
 * form item and extra form items. Both classes hold private fields behind plain getters and
 * setters, and each overrides toString to print all of its fields for logging.
 */
package io.zaltevia.valmeto.api;

import java.util.LinkedHashMap;

/**
 * 文件上传的form表单信息
 */
public class FileUploadFormModel {

    private String name;
    private String protocol;
    private FormDataBean formData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public FormDataBean getFormData() {
        return formData;
    }

    public void setFormData(FormDataBean formData) {
        this.formData = formData;
    }

    /**
     * Builds the text from all three fields; a null field prints as "null", and formData prints
     * through FormDataBean.toString.
     */
    @Override
    public String toString() {
        return "FileUploadFormModel{" +
                "name='" + name + '\'' +
                ", protocol='" + protocol + '\'' +
                ", formData=" + formData +
                '}';
    }

    /**
     * Holds the form details for the upload: action, enctype and method as strings, two ordered
     * string maps, and the name of the item that carries the file.
     */
    public static class FormDataBean {

        private String action;
        private String enctype;
        private String method;
        /**
         * A LinkedHashMap, so iterating the headers gives them back in the order they were
         * inserted; it stays null when not set.
         */
        private LinkedHashMap<String, String> appendHeaders;
        /**
         * The form item name under which the file is sent, kept apart from appendFormItems.
         */
        private String appendFileFormItemName;
        /**
         * Also a LinkedHashMap, so the extra form items keep their insertion order; null when not
         * set.
         */
        private LinkedHashMap<String, String> appendFormItems;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getEnctype() {
            return enctype;
        }

        public void setEnctype(String enctype) {
            this.enctype = enctype;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public LinkedHashMap<String, String> getAppendHeaders() {
            return appendHeaders;
        }

        public void setAppendHeaders(LinkedHashMap<String, String> appendHeaders) {
            this.appendHeaders = appendHeaders;
        }

        public String getAppendFileFormItemName() {
            return appendFileFormItemName;
        }

        public void setAppendFileFormItemName(String appendFileFormItemName) {
            this.appendFileFormItemName = appendFileFormItemName;
        }

        public LinkedHashMap<String, String> getAppendFormItems() {
            return appendFormItems;
        }

        public void setAppendFormItems(LinkedHashMap<String, String> appendFormItems) {
            this.appendFormItems = appendFormItems;
        }

        /**
         * Prints every field; the maps print through LinkedHashMap.toString in insertion order,
         * for example {a=1, b=2}, and null fields print as "null".
         */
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
