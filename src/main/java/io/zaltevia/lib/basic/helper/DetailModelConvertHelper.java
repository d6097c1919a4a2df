/*
 * Converts between the per-project detail models (book, program, feifan, find) and one shared
 * ContentDetailModel, and works out the media URL each model should play. For book, program and
 * feifan, finalMediaUrl is filled in first. The model is then written to JSON with Gson and read
 * back as ContentDetailModel, so only fields with matching JSON names carry over, and a
 * projectType number is stamped on the result. Find is copied field by field instead. The
 * convertContentTo* methods parse a content JSON string back into a project model and copy the
 * renamed fields by hand. The add*BaseField methods choose between a downloaded local file and the
 * first remote media URL, which resolveMediaUrl normalises.
 */
package io.zaltevia.lib.basic.helper;

import com.google.gson.Gson;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.ContentDetailModel;
import io.zaltevia.lib.basic.model.FindClassifyModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.model.FindParentModel;
import io.zaltevia.lib.basic.model.FindRelationModel;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class DetailModelConvertHelper<DM> {
    private static final String HTTP_SCHEMA = "http://";
    private static final String HTTPS_SCHEMA = "https://";
    /**
     * resolveMediaUrl rewrites a URL with this scheme into the M3U8_PLAY_URL template, and the
     * text after the scheme fills its single %s.
     */
    private static final String PPYUN_SCHEMA = "ppyun://";
    private static final String M3U8_PLAY_URL = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";

    /**
     * Returns null when the response or its data is null. Otherwise addBookBaseField mutates the
     * data in place, and the Gson round trip copies only fields whose JSON names match
     * ContentDetailModel. projectType is then forced to 0, whatever the JSON held.
     */
    public static ContentDetailModel convertBookToContent(BaseJavaResponseModel<BookDetailModel> model) {
        if (model == null || model.getData() == null) {
            return null;
        }

        BookDetailModel bookDetailModel = addBookBaseField(model.getData());
        String jsonString = new Gson().toJson(bookDetailModel);
        ContentDetailModel contentDetailModel = new Gson().fromJson(jsonString, ContentDetailModel.class);
        contentDetailModel.projectType = 0;
        return contentDetailModel;
    }

    /**
     * Same round trip as convertBookToContent, but with addProgramBaseField, and projectType is
     * forced to 1.
     */
    public static ContentDetailModel convertProgramToContent(BaseJavaResponseModel<ProgramDetailModel> model) {
        if (model == null || model.getData() == null) {
            return null;
        }

        ProgramDetailModel programDetailModel = addProgramBaseField(model.getData());
        String jsonString = new Gson().toJson(programDetailModel);
        ContentDetailModel contentDetailModel = new Gson().fromJson(jsonString, ContentDetailModel.class);
        contentDetailModel.projectType = 1;
        return contentDetailModel;
    }

    /**
     * Takes the model directly rather than a response wrapper; null gives null. projectType is
     * forced to 3 after the Gson round trip.
     */
    public static ContentDetailModel convertFeifanToContent(FeifanDetailModel model) {
        if (model == null) {
            return null;
        }

        FeifanDetailModel feifanDetailModel = addFeifanBaseField(model);
        String jsonString = new Gson().toJson(feifanDetailModel);
        ContentDetailModel contentDetailModel = new Gson().fromJson(jsonString, ContentDetailModel.class);
        contentDetailModel.projectType = 3;
        return contentDetailModel;
    }

    /**
     * Find field names differ from the content field names, so the copy is done by hand rather
     * than through Gson. projectType is 2, and finalMediaUrl comes from addFindBaseField.
     */
    public static ContentDetailModel convertFindToContent(FindDetailModel model) {
        if (model == null) {
            return null;
        }

        ContentDetailModel contentDetailModel = new ContentDetailModel();

        FindDetailModel findDetailModel = addFindBaseField(model);

        contentDetailModel.finalMediaUrl = findDetailModel.getFinalMediaUrl();
        contentDetailModel.projectType = 2;

        contentDetailModel.resourceId = findDetailModel.getResourceId();

        // A missing parent or classify leaves the first* or second* fields null;
        // convertContentToFind then skips rebuilding them.
        if (findDetailModel.getParent() != null) {
            contentDetailModel.firstId = findDetailModel.getParent().getId();
            contentDetailModel.firstClassifyName = findDetailModel.getParent().getClassifyName();
        }

        if (findDetailModel.getClassify() != null) {
            contentDetailModel.secondId = findDetailModel.getClassify().getId();
            contentDetailModel.secondClassifyName = findDetailModel.getClassify().getClassifyName();
            contentDetailModel.secondImageUrl = findDetailModel.getClassify().getLargeImageUrl();
        }

        contentDetailModel.title = findDetailModel.getInfoTitle();
        contentDetailModel.summary = findDetailModel.getInfoSubTitle();
        contentDetailModel.publishTime = findDetailModel.getPublishTime();
        contentDetailModel.type = findDetailModel.getInfoType();
        contentDetailModel.duration = findDetailModel.getInfoMediaLength();
        contentDetailModel.commentCount = findDetailModel.getCommentCount();
        contentDetailModel.likeCount = findDetailModel.getLikeCount();
        // readCount is an int, so the play count is narrowed by this cast.
        contentDetailModel.readCount = (int) findDetailModel.getPlayCount();

        contentDetailModel.setPublishTimeStr(findDetailModel.getPublishTimeStr());
        contentDetailModel.setPublisherInfo(findDetailModel.getPublisherInfo());
        contentDetailModel.setPublisherLikeStatus(findDetailModel.isPublisherLikeStatus());
        // The list ends with zero or one entry. Type 2 (audio) uses only infoMediaUrl. Any other
        // type prefers infoVideoMediaUrl and falls back to infoMediaUrl. For example, type 3 with
        // an empty video URL and a set audio URL gives a one-element list holding the audio URL.
        List<String> medias = new ArrayList<String>();
        if(contentDetailModel.type == 2) {//音频
            if(StringUtil.isNotEmpty(findDetailModel.getInfoMediaUrl())) {
                medias.add(findDetailModel.getInfoMediaUrl());
            }
        }else {//视频
            if (StringUtil.isNotEmpty(findDetailModel.getInfoVideoMediaUrl())) {
                medias.add(findDetailModel.getInfoVideoMediaUrl());
            } else if (StringUtil.isNotEmpty(findDetailModel.getInfoMediaUrl())) {
                medias.add(findDetailModel.getInfoMediaUrl());
            }
        }
        contentDetailModel.mediaUrls = medias;

        contentDetailModel.content = findDetailModel.getInfoContent();
        contentDetailModel.shareLink = findDetailModel.getShareUrl();
        // Only a null share image falls back to the classify's large image; an empty string is
        // kept as is.
        contentDetailModel.shareImageUrl = findDetailModel.getShareImgUrl() == null ? contentDetailModel.secondImageUrl : findDetailModel.getShareImgUrl();
        contentDetailModel.mediaFilesize = findDetailModel.getFileSize();

        contentDetailModel.isLiked = findDetailModel.isLikeStatus();
        contentDetailModel.isFavorite = findDetailModel.isUserFavoriteStatus();
        contentDetailModel.everyDayRecommandStatus = findDetailModel.isEveryDayRecommandStatus();
        contentDetailModel.favoriteCount = findDetailModel.getFavoriteCount();

        // Title and cover images use the same fallback as the share image, so all three match when
        // the share image is null.
        contentDetailModel.titleImageUrl = findDetailModel.getShareImgUrl() != null ? findDetailModel.getShareImgUrl() : contentDetailModel.secondImageUrl;
        contentDetailModel.bookCoverUrl = findDetailModel.getShareImgUrl() != null ? findDetailModel.getShareImgUrl() : contentDetailModel.secondImageUrl;

        // Only the first relation is kept; convertContentToFind rebuilds it as a one-element list.
        if (findDetailModel.getInfoFindRelationModelResource() != null && findDetailModel.getInfoFindRelationModelResource().size() > 0) {
            FindRelationModel findRelationModel = findDetailModel.getInfoFindRelationModelResource().get(0);
            contentDetailModel.relationId = findRelationModel.getRelationId();
            contentDetailModel.relationType = findRelationModel.getType();
            contentDetailModel.bindingTitle = findRelationModel.getTitle();
            contentDetailModel.bindingAuthorName = findRelationModel.getAuthor();
            contentDetailModel.relationHomePageImgUrl = findRelationModel.getHomePageImgUrl();
            contentDetailModel.relationSubTitle = findRelationModel.getSubTitle();
            contentDetailModel.relationTotalCount = findRelationModel.getTotalCount();
            contentDetailModel.relationReadCountTotal = findRelationModel.getReadCountTotal();
            contentDetailModel.relationCovers = findRelationModel.getCovers();
        }
        return contentDetailModel;
    }

    /**
     * 将内容格式的数据 转换成 书籍格式
     */
    public static BookDetailModel convertContentToBook(String bookString) {
        // The same JSON is parsed twice. The ContentDetailModel copy supplies fields whose names
        // differ in BookDetailModel, and the BookDetailModel parse picks up every field whose name
        // matches.
        ContentDetailModel bookContent = new Gson().fromJson(bookString, ContentDetailModel.class);
        BookDetailModel bookDetailModel = new Gson().fromJson(bookString, BookDetailModel.class);
        // The content-side names otherContents, bindingAuthorName and bindingTitle map to the
        // book's other contents, author name and book name.
        bookDetailModel.setOtherBookContents(bookContent.otherContents);
        bookDetailModel.setBookAuthorName(bookContent.bindingAuthorName);
        bookDetailModel.setBookName(bookContent.bindingTitle);
        return bookDetailModel;
    }

    /**
     * 将内容格式的数据 转换成 专辑格式
     */
    public static ProgramDetailModel convertContentToProgram(String programString) {
        // For programs, readCount becomes the album read count and bindingTitle becomes the album
        // name.
        ContentDetailModel bookContent = new Gson().fromJson(programString, ContentDetailModel.class);
        ProgramDetailModel programDetailModel = new Gson().fromJson(programString,ProgramDetailModel.class);
        programDetailModel.setOtherProgramContents(bookContent.otherContents);
        programDetailModel.setAlbumReadCount(bookContent.readCount);
        programDetailModel.setAlbumName(bookContent.bindingTitle);
        return programDetailModel;
    }

    /**
     * 将内容格式的数据 转换成 飞饭格式
     */
    public static FeifanDetailModel convertContentToFeifan(String feifanString) {
        // Same double parse as convertContentToBook, with one extra mapping: bookCategoryName
        // becomes the tag.
        ContentDetailModel feifanContent = new Gson().fromJson(feifanString, ContentDetailModel.class);
        FeifanDetailModel feifanDetailModel = new Gson().fromJson(feifanString,FeifanDetailModel.class);
        feifanDetailModel.setOtherBookContents(feifanContent.otherContents);
        feifanDetailModel.setBookAuthorName(feifanContent.bindingAuthorName);
        feifanDetailModel.setBookName(feifanContent.bindingTitle);
        feifanDetailModel.setTag(feifanContent.bookCategoryName);
        return feifanDetailModel;
    }

    /**
     * 将内容格式的数据 转换成 Find格式
     */
    public static FindDetailModel convertContentToFind(String findString) {
        // Reverses convertFindToContent field by field into a fresh FindDetailModel, so fields
        // that convertFindToContent did not copy stay at their defaults.
        FindDetailModel findDetailModel = new FindDetailModel();
        ContentDetailModel findContent = new Gson().fromJson(findString, ContentDetailModel.class);

        findDetailModel.setResourceId(findContent.resourceId);

        // The parent is built only when firstId is non-empty, and the classify only when secondId
        // is non-empty. An absent parent or classify in the original therefore stays null here.
        if (StringUtil.isNotEmpty(findContent.firstId)) {
            FindParentModel parent = new FindParentModel();
            parent.setId(findContent.firstId);
            parent.setClassifyName(findContent.firstClassifyName);
            findDetailModel.setParent(parent);
        }
        if (StringUtil.isNotEmpty(findContent.secondId)) {
            FindClassifyModel classify = new FindClassifyModel();
            classify.setId(findContent.secondId);
            classify.setClassifyName(findContent.secondClassifyName);
            classify.setLargeImageUrl(findContent.secondImageUrl);
            findDetailModel.setClassify(classify);
        }

        findDetailModel.setInfoTitle(findContent.title);
        findDetailModel.setInfoSubTitle(findContent.summary);
        findDetailModel.setPublishTime(findContent.publishTime);
        findDetailModel.setInfoType(findContent.type);
        findDetailModel.setInfoMediaLength(findContent.duration);
        findDetailModel.setCommentCount(findContent.commentCount);
        findDetailModel.setLikeCount(findContent.likeCount);
        findDetailModel.setPlayCount(findContent.readCount);

        findDetailModel.setPublishTimeStr(findContent.getPublishTimeStr());
        findDetailModel.setPublisherInfo(findContent.getPublisherInfo());
        findDetailModel.setPublisherLikeStatus(findContent.isPublisherLikeStatus());
        // A missing or empty mediaUrls list, which happens when the find item had no media URL at
        // all, leaves both media URLs unset.
        if (findContent.mediaUrls != null && findContent.mediaUrls.size() > 0) {
            // The single media URL goes back by type, not by origin. A video item whose list was
            // filled from the infoMediaUrl fallback comes back with that URL in infoVideoMediaUrl.
            if(findContent.type == 2) {//音频
                findDetailModel.setInfoMediaUrl(findContent.mediaUrls.get(0));
            }else {//视频
                findDetailModel.setInfoVideoMediaUrl(findContent.mediaUrls.get(0));
            }
        }
        findDetailModel.setInfoContent(findContent.content);
        findDetailModel.setShareUrl(findContent.shareLink);
        // A share image equal to the classify image is taken to be the fallback from
        // convertFindToContent, so it is not restored. A null shareImageUrl is not restored either.
        if (findContent.shareImageUrl != null && !findContent.shareImageUrl.equals(findContent.secondImageUrl)) {
            findDetailModel.setShareImgUrl(findContent.shareImageUrl);
        }
        findDetailModel.setFileSize(findContent.mediaFilesize);

        findDetailModel.setLikeStatus(findContent.isLiked);
        findDetailModel.setUserFavoriteStatus(findContent.isFavorite);
        findDetailModel.setEveryDayRecommandStatus(findContent.everyDayRecommandStatus);
        findDetailModel.setFavoriteCount(findContent.favoriteCount);

        // The relation list is rebuilt only when relationId is non-empty, so a relation without an
        // id is dropped.
        if (StringUtil.isNotEmpty(findContent.relationId)) {
            FindRelationModel findRelationModel = new FindRelationModel();
            findRelationModel.setRelationId(findContent.relationId);
            findRelationModel.setType(findContent.relationType);
            findRelationModel.setTitle(findContent.bindingTitle);
            findRelationModel.setAuthor(findContent.bindingAuthorName);
            findRelationModel.setHomePageImgUrl(findContent.relationHomePageImgUrl);
            findRelationModel.setSubTitle(findContent.relationSubTitle);
            findRelationModel.setTotalCount(findContent.relationTotalCount);
            findRelationModel.setReadCountTotal(findContent.relationReadCountTotal);
            findRelationModel.setCovers(findContent.relationCovers);
            List<FindRelationModel> findRelationModels = new ArrayList<>();
            findRelationModels.add(findRelationModel);
            findDetailModel.setInfoFindRelationModelResource(findRelationModels);
        }

        return findDetailModel;
    }

    // add base field
    public static DetailBaseModel addBaseField(DetailBaseModel model) {
        // Dispatches on projectType to the matching add*BaseField. The cast requires the runtime
        // class to match the type, or a ClassCastException is thrown. Other types are returned
        // unchanged.
        switch (model.getProjectType()) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                model = addBookBaseField((BookDetailModel) model);
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                model = addProgramBaseField((ProgramDetailModel) model);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                model = addFindBaseField((FindDetailModel) model);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                model = addFeifanBaseField((FeifanDetailModel) model);
                break;
            default:
                break;
        }
        return model;
    }

    public static BookDetailModel addBookBaseField(BookDetailModel model) {
        // add final media url
        String localUrl = "";
        boolean isMember = model.isMemberOnly();
        // The book's member-only flag goes to the permission check as its second argument.
        if (!UserBookPermissionService.getInstance().hasListenPermission(model.getProjectType(), isMember, false)
                && !model.isHasBought()) {
            localUrl = "";//没有权限 直接当成外链
        } else {
            localUrl = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, model.getProjectType(), model.getFragmentId());
        }
        String finalMediaUrl = StringUtil.isNullOrEmpty(localUrl) && model.getMediaUrls().size() > 0 ?
                resolveMediaUrl(model.getMediaUrls().get(0)) : localUrl;
        model.setFinalMediaUrl(finalMediaUrl);

        return model;
    }

    /**
     * Here permission means bought or free; the user permission service is not consulted. The
     * fallback to the first resolved media URL works as in addBookBaseField.
     */
    public static ProgramDetailModel addProgramBaseField(ProgramDetailModel model) {
        // add final media url
        String localUrl = "";
        if (!model.isBuyed() && !model.isFree()) {
            localUrl = "";//没有权限 直接当成外链
        } else {
            localUrl = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, model.getProjectType(), model.getFragmentId());
        }
        String finalMediaUrl = StringUtil.isNullOrEmpty(localUrl) && model.getMediaUrls().size() > 0 ?
                resolveMediaUrl(model.getMediaUrls().get(0)) : localUrl;
        model.setFinalMediaUrl(finalMediaUrl);

        return model;
    }

    public static FeifanDetailModel addFeifanBaseField(FeifanDetailModel model) {
        // add final media url
        String localUrl = "";
        // Passes false for the member flag and the item's free flag as the third argument; the
        // remote fallback matches the book case.
        if (!UserBookPermissionService.getInstance().hasListenPermission(model.getProjectType(),false,  model.isFree())) {
            localUrl = "";//没有权限 直接当成外链
        } else {
            localUrl = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, model.getProjectType(), model.getFragmentId());
        }
        String finalMediaUrl = StringUtil.isNullOrEmpty(localUrl) && model.getMediaUrls().size() > 0 ?
                resolveMediaUrl(model.getMediaUrls().get(0)) : localUrl;
        model.setFinalMediaUrl(finalMediaUrl);

        return model;
    }

    /**
     * Makes no local-file lookup and no resolveMediaUrl call. Type 2 takes the audio URL and type
     * 3 the video URL; any other type leaves "".
     */
    public static FindDetailModel addFindBaseField(FindDetailModel model) {
        // add final media url
        // 当infoType 2 是音频，3是视频
        String finalMediaUrl = "";

        if (model.getInfoType() == 2) {
            finalMediaUrl = model.getInfoMediaUrl();
        } else if (model.getInfoType() == 3) {
            finalMediaUrl = model.getInfoVideoMediaUrl();
        }

        model.setFinalMediaUrl(finalMediaUrl);

        return model;
    }

    private static String resolveMediaUrl(String url) {
        if (StringUtil.isNullOrEmpty(url)) {
            return null;
        }

        String urlLowerCase = url.toLowerCase();
        if (urlLowerCase.startsWith(PPYUN_SCHEMA)) {
            return String.format(M3U8_PLAY_URL, url.substring(PPYUN_SCHEMA.length()));
        } else if (urlLowerCase.startsWith(HTTP_SCHEMA) || urlLowerCase.startsWith(HTTPS_SCHEMA)) {
            return url;
        } else {
            return null;
        }
    }
}
