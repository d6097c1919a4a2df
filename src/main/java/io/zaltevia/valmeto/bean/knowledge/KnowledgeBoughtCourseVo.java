/*
 * Extends the course value object with two counts, and builds one from an AlbumInfoModel returned
 * for a purchase listing.
 */
package io.zaltevia.valmeto.bean.knowledge;

import io.zaltevia.valmeto.api.AlbumInfoModel;

import java.io.Serializable;

public class KnowledgeBoughtCourseVo extends KnowledgeCourseVo implements Serializable {
    private int presentProgramCount;
    private int totalPublishNo;

    /**
     * Reads fields of albumInfoModel directly, so a null argument throws NullPointerException.
     * coverImage becomes picUrl, authorIntro becomes introduct and readCountTotal becomes
     * playTimes. hasBuy is never set, so it stays 0 and isBought() returns false on the result.
     * The steps are separate calls because inherited setters return KnowledgeCourseVo, and a chain
     * started with one can't reach setTotalPublishNo without a cast.
     */
    public static KnowledgeBoughtCourseVo myPurchasedConvert(AlbumInfoModel albumInfoModel) {
        KnowledgeBoughtCourseVo KnowledgeBoughtCourse = new KnowledgeBoughtCourseVo();
        KnowledgeBoughtCourse.setId(albumInfoModel.id);
        KnowledgeBoughtCourse.setTitle(albumInfoModel.title);
        KnowledgeBoughtCourse.setAuthor(albumInfoModel.author);
        KnowledgeBoughtCourse.setSubTitle(albumInfoModel.subTitle);
        KnowledgeBoughtCourse.setTotalPublishNo(albumInfoModel.totalPublishNo);
        KnowledgeBoughtCourse.setPrice( String.valueOf(albumInfoModel.price ));
        KnowledgeBoughtCourse.setPicUrl( albumInfoModel.coverImage);
        KnowledgeBoughtCourse.setPresentProgramCount( albumInfoModel.presentProgramCount);
        KnowledgeBoughtCourse.setIntroduct(albumInfoModel.authorIntro);
        KnowledgeBoughtCourse.setPlayTimes(albumInfoModel.readCountTotal);
        return KnowledgeBoughtCourse;
    }

    public int getPresentProgramCount() {
        return presentProgramCount;
    }

    public int getTotalPublishNo() {
        return totalPublishNo;
    }

    /**
     * Returns this typed as the subclass, so calls to the two count setters can be chained.
     */
    public KnowledgeBoughtCourseVo setPresentProgramCount(int presentProgramCount) {
        this.presentProgramCount = presentProgramCount;
        return this;
    }

    public KnowledgeBoughtCourseVo setTotalPublishNo(int totalPublishNo) {
        this.totalPublishNo = totalPublishNo;
        return this;
    }
}
