/*
 * Pairs a picture's file facts, set together by the twelve-argument constructor, with its pick
 * state, which starts at false, zero or null and changes through setters. Being Serializable, it
 * writes out every field, the public position included. Several constructor values, such as
 * realPath, mimeType, size and duration, have no getter here, so nothing in this class reads them
 * back.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * A picture on the device, as picked for a note.
 */
public class LocalMedia implements Serializable {
    private long id;
    private String path;
    private String realPath;
    private String fileName;
    private String parentFolderName;
    private long duration;
    private int chooseModel;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private long bucketId;
    /**
     * checked, num, cut and cutPath each have a getter and a setter; a fresh object holds them at
     * false, 0, false and null.
     */
    private boolean checked;
    private boolean cut;
    private String cutPath;
    private int num;
    private boolean cameraPicture;
    /**
     * Public, yet also wrapped by getPosition and setPosition; both paths reach this one field.
     */
    public int position;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getBucketId() {
        return bucketId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCameraPicture(boolean cameraPicture) {
        this.cameraPicture = cameraPicture;
    }

    /**
     * Leaves every field at its default, for callers that fill path, size and pick state through
     * setters.
     */
    public LocalMedia() {
    }

    /**
     * All twelve values are positional, so swapping width and height, or two longs such as size
     * and bucketId, still compiles.
     */
    public LocalMedia(long id, String path, String realPath, String fileName, String parentFolderName, long duration,
                      int chooseModel, String mimeType, int width, int height, long size, long bucketId) {
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.fileName = fileName;
        this.parentFolderName = parentFolderName;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
        this.bucketId = bucketId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
