/*
 * Course object for a purchased album, adding present and total program counts to the base course
 * fields and built from an AlbumInfoModel.
 */
package io.zaltevia.app.program.expose.entity;

import java.io.Serializable;

public class KnowledgeBoughtCourseVo extends KnowledgeCourseVo implements Serializable{

    /**
     * Copies ten fields, widening the int id to long and turning the Double price into text: 19.9
     * gives "19.9", null gives "null". authorIntro lands in introduct and readCountTotal in
     * playTimes; discount prices and hasBuy are not copied, so isBought() returns false because
     * hasBuy stays 0. A null argument throws NullPointerException.
     */
    public static KnowledgeBoughtCourseVo myPurchasedConvert(AlbumInfoModel albumInfoModel) {
        KnowledgeBoughtCourseVo entity = new KnowledgeBoughtCourseVo();
        entity.setId(albumInfoModel.id);
        entity.setTitle(albumInfoModel.title);
        entity.setAuthor(albumInfoModel.author);
        entity.setSubTitle(albumInfoModel.subTitle);
        entity.setTotalPublishNo(albumInfoModel.totalPublishNo);
        entity.setPrice(String.valueOf(albumInfoModel.price));
        entity.setPicUrl(albumInfoModel.coverImage);
        entity.setPresentProgramCount(albumInfoModel.presentProgramCount);
        entity.setIntroduct(albumInfoModel.authorIntro);
        entity.setPlayTimes(albumInfoModel.readCountTotal);
        return entity;
    }


    private int presentProgramCount;
    private int totalPublishNo;
    public int getPresentProgramCount() {
        return presentProgramCount;
    }

    public int getTotalPublishNo() {
        return totalPublishNo;
    }

    /**
     * Returns this subtype, while inherited setters return KnowledgeCourseVo, so in a chain these
     * two must come before any inherited setter.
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
