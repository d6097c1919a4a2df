/*
 * Reading-position response for one ebook and user, holding three nested record shapes side by
 * side plus a file path. The nested classes are inner, not static, so each instance needs an
 * enclosing EBookLocation to be created.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书阅读记录
 */
public class EBookLocation extends BaseResponseModel {

    public String ebookId;

    public String userId;

    public EBookRecord eBookRecord;

    public EBookRecordAndroid eBookRecordAndroid;

    public EBookRecordIos eBookRecordIos;

    public String filePath;

    /**
     * Range form: a paragraph index plus start and end element and char offsets, with every field
     * defaulting to 0.
     */
    public class EBookRecord extends BaseResponseModel {

        public int paragraphIndex = 0;
        public int startElementIndex = 0;
        public int startCharOffset = 0;
        public long timestamp = 0;

        public int endElementIndex = 0;
        public int endCharOffset = 0;

    }

    public class EBookRecordAndroid extends BaseResponseModel {

        public int paragraphIndex = 0;
        public int elementIndex = 0;
        public int charOffset = 0;
        public long timestamp = 0;

    }

    public class EBookRecordIos extends BaseResponseModel {

        public int paragraphIndex = 0;
        public int elementIndex = 0;
        public long timestamp = 0;

    }

}
