/*
 * Response for one audio item: album, fragment and program ids, cover and title images, summary,
 * title, int type and a list of media URLs.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class AudioModel extends BaseResponseModel {

    public long   albumId;
    public String bookCoverUrl;
    public long   fragmentId;
    public List<String>  mediaUrls;
    public long   programId;
    public String summary;
    public String titleImageUrl;
    public String title;
    public int    type;

}
