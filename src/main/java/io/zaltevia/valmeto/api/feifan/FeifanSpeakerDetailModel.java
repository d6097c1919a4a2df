package io.zaltevia.valmeto.api.feifan;

import io.zaltevia.valmeto.api.CommonShareInfoModel;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 飞凡讲师详情: the speaker, the books they read and the notes on them (speakerDetail response).
 */
public class FeifanSpeakerDetailModel implements Serializable {
    private String id;
    private String name;
    private String intro;
    private String icon;
    private boolean isFavorite;
    private int bookCount;
    private CommonShareInfoModel shareInfo;
    private List<FeifanBookListItemModel> books;
    private String summary;
    private boolean showBookCount;
    private List<SmallTargetCommentResponseModel> noteList;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getBookCount() {
        return bookCount;
    }

    public CommonShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public List<FeifanBookListItemModel> getBooks() {
        return books == null ? new ArrayList<FeifanBookListItemModel>() : books;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public boolean isShowBookCount() {
        return showBookCount;
    }

    public List<SmallTargetCommentResponseModel> getNoteList() {
        return noteList == null ? new ArrayList<SmallTargetCommentResponseModel>() : noteList;
    }
}
