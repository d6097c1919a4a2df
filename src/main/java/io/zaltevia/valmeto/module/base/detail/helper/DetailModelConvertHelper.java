/*
 * Fills derived fields on the four detail model types and converts between those models and
 * ContentDetailModel. Each add*BaseField method builds a ProjectResourceIdModel and sets a final
 * media URL. Except for Find, it looks up a local file through DownloadManager only when the user
 * may listen, and otherwise falls back to the first online URL as normalized by resolveMediaUrl.
 * The convertContentTo* methods for book, Feifan and program parse the JSON twice: once into the
 * target model, and once into ContentDetailModel to copy fields whose names differ. The reverse
 * methods for those three pass the model through Gson JSON and set a numeric projectType, while
 * Find is mapped field by field in both directions.
 */
package io.zaltevia.valmeto.module.base.detail.helper;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.model.FindClassifyModel;
import io.zaltevia.lib.basic.model.FindParentModel;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.find.model.FindDetailModel;
import io.zaltevia.valmeto.module.find.model.FindRelationModel;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;

import java.util.ArrayList;
import java.util.List;

public class DetailModelConvertHelper {
    private static final String PPYUN_SCHEMA = "ppyun://";
    private static final String HTTP_SCHEMA = "http://";
    private static final String HTTPS_SCHEMA = "https://";
    /**
     * The %s receives whatever follows the scheme prefix of a URL that starts with PPYUN_SCHEMA.
     */
    private static final String M3U8_PLAY_URL = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";
    private static String resolveMediaUrl(String url) {
        if (StringUtil.isNullOrEmpty(url)) {
            return null;
        }

        String lowerUrl = url.toLowerCase();

        if (lowerUrl.startsWith(PPYUN_SCHEMA)) {
            url = String.format(M3U8_PLAY_URL, url.substring(PPYUN_SCHEMA.length()));
            return url;
        }

        if (lowerUrl.startsWith(HTTP_SCHEMA) || lowerUrl.startsWith(HTTPS_SCHEMA)) {
            return url;

        } else {
            return null;
        }
    }

    /**
     * Changes the given model in place and returns the same instance. The user may listen if the
     * permission service allows it for a non-free item, or if the book was bought.
     */
    public static BookDetailModel addBookBaseField(BookDetailModel model){
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .setBookId(model.getBookId())
                .setFragmentId(model.getFragmentId())
                .create();
        model.setProjectResourceIdModel(projectResourceIdModel);
        // 获取最终播放的url
        boolean hasPermission = false;
        // The first argument 0 is the same code that convertBookToContent writes as projectType,
        // and the same value is passed to getLocalFilePath below.
        if(UserBookPermissionService.getInstance().hasListenPermission(0,model.isMemberOnly(),false)){
            hasPermission = true;
        }else if(model.isHasBought()){
            hasPermission = true;
        }
        long userId = UserBeanHandler.getUserId();
        String mp3Local = "";
        // Without permission, mp3Local stays "" and the online URL is used, even if a download
        // exists.
        if(hasPermission){
            mp3Local = DownloadManager.getInstance().getLocalFilePath(userId,null, 0,model.getFragmentId());
        }
        // A local file wins whenever one is found. With no local file and no media URLs, the final
        // URL is set to "". With a URL whose scheme resolveMediaUrl rejects, it becomes null.
        if(StringUtil.isNullOrEmpty(mp3Local) && model.getMediaUrls().size()>0){
            // 播放的是线上
            model.setFinalMediaUrl(resolveMediaUrl(model.getMediaUrls().get(0)));
        }else{
            // 播放的是本地
            model.setFinalMediaUrl(mp3Local);
        }
        return model;
    }
    /**
     * Permission depends only on the service call, with code 3, not member-only, and the model's
     * free flag; no bought flag is checked here.
     */
    public static FeifanDetailModel addFeifanBaseField(FeifanDetailModel model){

        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                .setSpeakerId(model.getSpeakerId())
                .setBookId(model.getBookId())
                .setFragmentId(model.getFragmentId())
                .create();
        model.setProjectResourceIdModel(projectResourceIdModel);
        // 获取最终播放的url
        boolean hasPermission = false;
        if(UserBookPermissionService.getInstance().hasListenPermission(3,false,model.isFree())){
            hasPermission = true;
        }
        long userId = UserBeanHandler.getUserId();
        String mp3Local = "";
        if(hasPermission){
            mp3Local = DownloadManager.getInstance().getLocalFilePath(userId,null, 3,model.getFragmentId());
        }
        if(StringUtil.isNullOrEmpty(mp3Local) && model.getMediaUrls().size()>0){
            // 播放的是线上
            model.setFinalMediaUrl(resolveMediaUrl(model.getMediaUrls().get(0)));
        }else{
            // 播放的是本地
            model.setFinalMediaUrl(mp3Local);
        }
        return model;
    }

    /**
     * No permission or download lookup is made here. infoType 2 takes the audio URL and 3 the
     * video URL; any other type leaves the final URL as "". A missing classify gives an empty
     * classify id.
     */
    public static FindDetailModel addFindBaseField(FindDetailModel model){
        String mediaUrl = "";
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(model.getClassify()==null?"":model.getClassify().getId())
                .setResourceId(model.getResourceId())
                .create();
        model.setProjectResourceIdModel(projectResourceIdModel);
        if(model.getInfoType() == 2){
            mediaUrl = model.getInfoMediaUrl();
        }else if(model.getInfoType() == 3){
            mediaUrl = model.getInfoVideoMediaUrl();
        }
        model.setFinalMediaUrl(mediaUrl);
        return model;
    }

    /**
     * Permission comes from the model alone, bought or free, and local files are looked up with
     * code 1.
     */
    public static ProgramDetailModel addProgramBaseField(ProgramDetailModel model){
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(model.getAlbumId())
                .setProgramId(model.getProgramId())
                .setFragmentId(model.getFragmentId())
                .create();
        model.setProjectResourceIdModel(projectResourceIdModel);
        // 获取最终播放的url
        boolean hasPermission = false;
        if(model.isBuyed() || model.isFree()){
            hasPermission = true;
        }
        long userId = UserBeanHandler.getUserId();
        String mp3Local = "";
        if(hasPermission){
            mp3Local = DownloadManager.getInstance().getLocalFilePath(userId,null, 1,model.getFragmentId());
        }
        if(StringUtil.isNullOrEmpty(mp3Local) && model.getMediaUrls().size()>0){
            // 播放的是线上
            model.setFinalMediaUrl(resolveMediaUrl(model.getMediaUrls().get(0)));
        }else{
            // 播放的是本地
            model.setFinalMediaUrl(mp3Local);
        }
        return model;
    }

    /**
     * contentJson must be a non-empty JSON object, since Gson returns null for null or empty
     * input. Other contents, author, book name and category tag are copied from the
     * ContentDetailModel parse because the Feifan model does not read them under those JSON names.
     */
    public static FeifanDetailModel convertContentToFeifan(String contentJson){
        ContentDetailModel contentDetailModel = new Gson().fromJson(contentJson, ContentDetailModel.class);
        // 将data的值转化为具体model
        FeifanDetailModel detailModel = new Gson().fromJson(contentJson, FeifanDetailModel.class);
        detailModel.setOtherBookContents(contentDetailModel.otherContents);
        detailModel.setBookAuthorName(contentDetailModel.bindingAuthorName);
        detailModel.setBookName(contentDetailModel.bindingTitle);
        detailModel.setTag(contentDetailModel.bookCategoryName);
        return detailModel;
    }

    /**
     * Same two-pass parse as the Feifan case, copying other contents, author and book name but no
     * tag.
     */
    public static BookDetailModel convertContentToBook(String contentJson){
        ContentDetailModel contentDetailModel = new Gson().fromJson(contentJson, ContentDetailModel.class);
        // 将data的值转化为具体model
        BookDetailModel detailModel = new Gson().fromJson(contentJson, BookDetailModel.class);
        detailModel.setOtherBookContents(contentDetailModel.otherContents);
        detailModel.setBookAuthorName(contentDetailModel.bindingAuthorName);
        detailModel.setBookName(contentDetailModel.bindingTitle);
        return detailModel;
    }

    /**
     * Album read count and album name come from the generic readCount and bindingTitle fields.
     */
    public static ProgramDetailModel convertContentToProgram(String contentJson){
        ContentDetailModel contentDetailModel = new Gson().fromJson(contentJson, ContentDetailModel.class);
        // 将data的值转化为具体model
        ProgramDetailModel detailModel = new Gson().fromJson(contentJson, ProgramDetailModel.class);
        detailModel.setOtherProgramContents(contentDetailModel.otherContents);
        detailModel.setAlbumReadCount(contentDetailModel.readCount);
        detailModel.setAlbumName(contentDetailModel.bindingTitle);
        return detailModel;
    }

    /**
     * Unlike the other conversions, the Find model is built field by field from ContentDetailModel
     * rather than parsed from the JSON directly.
     */
    public static FindDetailModel convertContentToFind(String contentJson){
        FindDetailModel detailModel = new FindDetailModel();
        ContentDetailModel contentDetailModel = new Gson().fromJson(contentJson, ContentDetailModel.class);

        detailModel.setResourceId(contentDetailModel.resourceId);

        //一级主题
        if(StringUtil.isNotEmpty(contentDetailModel.firstId)){
            // The parent is set only when firstId is non-empty, so an absent first id leaves
            // parent null.
            FindParentModel parentModel = new FindParentModel();
            parentModel.setId(contentDetailModel.firstId);
            parentModel.setClassifyName(contentDetailModel.firstClassifyName);
            detailModel.setParent(parentModel);
        }

        //二级标签
        if(StringUtil.isNotEmpty(contentDetailModel.secondId)){
            FindClassifyModel classifyModel = new FindClassifyModel();
            classifyModel.setId(contentDetailModel.secondId);
            classifyModel.setClassifyName(contentDetailModel.secondClassifyName);
            classifyModel.setLargeImageUrl(contentDetailModel.secondImageUrl);
            detailModel.setClassify(classifyModel);
        }

        detailModel.setInfoTitle(contentDetailModel.title);
        detailModel.setInfoSubTitle(contentDetailModel.summary);
        detailModel.setPublishTime(contentDetailModel.publishTime);
        detailModel.setInfoType(contentDetailModel.type);
        detailModel.setInfoMediaLength(contentDetailModel.duration);
        detailModel.setCommentCount(contentDetailModel.commentCount);
        detailModel.setLikeCount(contentDetailModel.likeCount);
        // readCount is an int widened to long here; convertFindToContent narrows it back.
        detailModel.setPlayCount((long)(contentDetailModel.readCount));
        detailModel.setPublishTimeStr(contentDetailModel.getPublishTimeStr());
        detailModel.setPublisherInfo(contentDetailModel.getPublisherInfo());
        detailModel.setPublisherLikeStatus(contentDetailModel.isPublisherLikeStatus());

        //音/视频播放地址
        // A missing or empty mediaUrls list leaves both slots unset.
        if (contentDetailModel.mediaUrls != null && contentDetailModel.mediaUrls.size() > 0) {
            // Type 2 fills the audio slot; every other type, including 3, fills the video slot, so
            // only the first URL is kept.
            if(contentDetailModel.type == 2) {//音频
                detailModel.setInfoMediaUrl(contentDetailModel.mediaUrls.get(0));
            }else{//视频
                detailModel.setInfoVideoMediaUrl(contentDetailModel.mediaUrls.get(0));
            }
        }

        detailModel.setInfoContent(contentDetailModel.content);
        detailModel.setShareUrl(contentDetailModel.shareLink);
        // A share image equal to the second-level image is dropped. convertFindToContent puts
        // secondImageUrl back when the share image is null, so both directions give the same
        // value: share "s" and second "s" store null here and come back as "s".
        if(contentDetailModel.shareImageUrl != null && !contentDetailModel.shareImageUrl.equals(contentDetailModel.secondImageUrl)) {
            detailModel.setShareImgUrl(contentDetailModel.shareImageUrl);
        }
        detailModel.setFileSize(contentDetailModel.mediaFilesize);

        detailModel.setLikeStatus(contentDetailModel.isLiked);
        detailModel.setUserFavoriteStatus(contentDetailModel.isFavorite);
        detailModel.setEveryDayRecommandStatus(contentDetailModel.everyDayRecommandStatus);
        detailModel.setFavoriteCount(contentDetailModel.favoriteCount);

        // The relation list is built only for a non-empty relationId and always holds exactly one
        // entry.
        if(StringUtil.isNotEmpty(contentDetailModel.relationId)) {
            FindRelationModel findRelationModel = new FindRelationModel();
            findRelationModel.setRelationId(contentDetailModel.relationId);
            findRelationModel.setType(contentDetailModel.relationType);
            findRelationModel.setTitle(contentDetailModel.bindingTitle);
            findRelationModel.setAuthor(contentDetailModel.bindingAuthorName);
            findRelationModel.setHomePageImgUrl(contentDetailModel.relationHomePageImgUrl);
            findRelationModel.setSubTitle(contentDetailModel.relationSubTitle);
            findRelationModel.setTotalCount(contentDetailModel.relationTotalCount);
            findRelationModel.setReadCountTotal(contentDetailModel.relationReadCountTotal);
            findRelationModel.setCovers(contentDetailModel.relationCovers);
            List<FindRelationModel> resourceList = new ArrayList<>();
            resourceList.add(findRelationModel);
            detailModel.setInfoFindRelationModelResource(resourceList);
        }
        return detailModel;
    }


    /**
     * The reverse of convertContentToFind, tagging the result with projectType 2.
     */
    public static ContentDetailModel convertFindToContent(FindDetailModel model) {
        if(model == null){
            return null;
        }
        ContentDetailModel contentDetailModel = new ContentDetailModel();
        contentDetailModel.projectType = 2;
        contentDetailModel.resourceId = model.getResourceId();
        if(model.getParent()!=null) {
            contentDetailModel.firstId = model.getParent().getId();
            contentDetailModel.firstClassifyName = model.getParent().getClassifyName();
        }
        if(model.getClassify()!=null) {
            contentDetailModel.secondId = model.getClassify().getId();
            contentDetailModel.secondClassifyName = model.getClassify().getClassifyName();
            contentDetailModel.secondImageUrl = model.getClassify().getLargeImageUrl();
        }
        contentDetailModel.title = model.getInfoTitle();
        contentDetailModel.summary = model.getInfoSubTitle();
        contentDetailModel.publishTime = model.getPublishTime();
        contentDetailModel.type = model.getInfoType();
        contentDetailModel.duration = model.getInfoMediaLength();
        contentDetailModel.commentCount = model.getCommentCount();
        contentDetailModel.likeCount = model.getLikeCount();
        // Play counts above Integer.MAX_VALUE wrap when cast to int.
        contentDetailModel.readCount = (int)(model.getPlayCount());
        contentDetailModel.setPublishTimeStr(model.getPublishTimeStr());
        contentDetailModel.setPublisherInfo(model.getPublisherInfo());
        contentDetailModel.setPublisherLikeStatus(model.isPublisherLikeStatus());

        // mediaUrls is never null and holds at most one URL. Type 2 takes only the audio URL;
        // other types prefer the video URL and fall back to the audio URL.
        List<String> mediaUrls = new ArrayList<>();
        if(contentDetailModel.type == 2){
            if(StringUtil.isNotEmpty(model.getInfoMediaUrl())) {
                mediaUrls.add(model.getInfoMediaUrl());
            }
        }else{
            if (StringUtil.isNotEmpty(model.getInfoVideoMediaUrl())) {
                mediaUrls.add(model.getInfoVideoMediaUrl());
            }else if(StringUtil.isNotEmpty(model.getInfoMediaUrl())){
                mediaUrls.add(model.getInfoMediaUrl());
            }
        }
        contentDetailModel.mediaUrls = mediaUrls;
        contentDetailModel.content = model.getInfoContent();
        contentDetailModel.shareLink = model.getShareUrl();
        // A null share image falls back to the second-level image, undoing the drop made in
        // convertContentToFind.
        contentDetailModel.shareImageUrl = (model.getShareImgUrl() == null? contentDetailModel.secondImageUrl:model.getShareImgUrl());
        contentDetailModel.mediaFilesize = model.getFileSize();

        contentDetailModel.isLiked = model.isLikeStatus();
        contentDetailModel.isFavorite = model.isUserFavoriteStatus();
        contentDetailModel.everyDayRecommandStatus = model.isEveryDayRecommandStatus();
        contentDetailModel.favoriteCount = model.getFavoriteCount();

        // The title image and the book cover both use the share image when present, else the
        // second-level image.
        contentDetailModel.titleImageUrl = (model.getShareImgUrl() != null? model.getShareImgUrl():contentDetailModel.secondImageUrl);
        contentDetailModel.bookCoverUrl = (model.getShareImgUrl() != null? model.getShareImgUrl():contentDetailModel.secondImageUrl);


        // Only the first relation entry is mapped back; any others are dropped.
        if(model.getInfoFindRelationModelResource() != null && model.getInfoFindRelationModelResource().size()>0) {
            FindRelationModel findRelationModel = model.getInfoFindRelationModelResource().get(0);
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
     * Serializes the program and parses that JSON as ContentDetailModel, so only fields whose JSON
     * names match carry over and the rest keep their defaults. A null response or null data gives
     * null.
     */
    public static ContentDetailModel convertProgramToContent(BaseJavaResponseModel<ProgramDetailModel> resp){
        if(resp == null || resp.getData() == null){
            return null;
        }
        ProgramDetailModel data = resp.getData();
        String json = new Gson().toJson(data);
        ContentDetailModel contentDetailModel = new Gson().fromJson(json, ContentDetailModel.class);

        contentDetailModel.projectType = 1;
        return contentDetailModel;
    }

    /**
     * Uses the same JSON pass as the program case, with projectType 0.
     */
    public static ContentDetailModel convertBookToContent(BaseJavaResponseModel<BookDetailModel> resp) {
        if(resp == null || resp.getData() == null){
            return null;
        }
        BookDetailModel data = resp.getData();
        String json = new Gson().toJson(data);
        ContentDetailModel contentDetailModel = new Gson().fromJson(json, ContentDetailModel.class);

        contentDetailModel.projectType = 0;
        return contentDetailModel;
    }

    /**
     * Uses the same JSON pass on the bare model rather than a response, with projectType 3.
     */
    public static ContentDetailModel convertFeifanToContent(FeifanDetailModel model) {
        if(model == null){
            return null;
        }
        String json = new Gson().toJson(model);
        ContentDetailModel contentDetailModel = new Gson().fromJson(json, ContentDetailModel.class);

        contentDetailModel.projectType = 3;
        return contentDetailModel;
    }

}
