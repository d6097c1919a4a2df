package io.zaltevia.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity(nameInDb = "tb_drawline")
public class EBookDrawLine implements Serializable {
    @Id(autoincrement = true)//设置自增长
    private Long id;
    private String uid;
    private String ebookId;
    private Integer chapter;
    private Integer location;
    private String startPosition;
    private String endPosition;
    private String content;
    private String extension;
    private Long tid;
    private Boolean isSoftDelete;
    private Boolean isSoftAdd;
    private Integer styleType;
    private Integer markType;

    public EBookDrawLine() {
    }


    public Integer getChapter() {
        return chapter;
    }

    public String getContent() {
        return content;
    }

    public String getEbookId() {
        return ebookId;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public String getExtension() {
        return extension;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsSoftAdd() {
        return isSoftAdd;
    }

    public Boolean getIsSoftDelete() {
        return isSoftDelete;
    }

    public Integer getLocation() {
        return location;
    }

    public Integer getMarkType() {
        return markType;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public Integer getStyleType() {
        return styleType;
    }

    public Long getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public void setChapter(Integer chapter) {
        this.chapter = chapter;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSoftAdd(Boolean isSoftAdd) {
        this.isSoftAdd = isSoftAdd;
    }

    public void setIsSoftDelete(Boolean isSoftDelete) {
        this.isSoftDelete = isSoftDelete;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public void setMarkType(Integer markType) {
        this.markType = markType;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setStyleType(Integer styleType) {
        this.styleType = styleType;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public EBookDrawLine(Long id) {
        this.id = id;
    }

    @Generated(hash = 609921792)
    public EBookDrawLine(Long id, String uid, String ebookId, Integer chapter,
            Integer location, String startPosition, String endPosition,
            String content, String extension, Long tid, Boolean isSoftDelete,
            Boolean isSoftAdd, Integer styleType, Integer markType) {
        this.id = id;
        this.uid = uid;
        this.ebookId = ebookId;
        this.chapter = chapter;
        this.location = location;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.content = content;
        this.extension = extension;
        this.tid = tid;
        this.isSoftDelete = isSoftDelete;
        this.isSoftAdd = isSoftAdd;
        this.styleType = styleType;
        this.markType = markType;
    }

}
