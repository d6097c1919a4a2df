/*
 * Groups LocalMedia pictures under one bucket with the folder's name, first image path, image
 * count and checked count, all set from outside through setters. imageNum and checkedNum are plain
 * counters that this class never recomputes from data, so a caller that changes data must update
 * them too. setData stores the list it is given rather than a copy.
 */
package io.zaltevia.valmeto.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of device pictures; bucketId -1 is the folder of all pictures.
 */
public class LocalMediaFolder {
    private long bucketId;
    private String name;
    private String firstImagePath;
    private int imageNum;
    private int checkedNum;
    private boolean checked;
    private boolean cameraFolder;
    /**
     * Starts at -1 until a caller sets it through setOfAllType.
     */
    private int ofAllType = -1;
    /**
     * Created up front, so getData returns an empty list rather than null on a new folder, and
     * pictures can be added before any setData call.
     */
    private List<LocalMedia> data = new ArrayList<>();

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCameraFolder() {
        return cameraFolder;
    }

    public void setCameraFolder(boolean cameraFolder) {
        this.cameraFolder = cameraFolder;
    }

    public int getOfAllType() {
        return ofAllType;
    }

    public void setOfAllType(int ofAllType) {
        this.ofAllType = ofAllType;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
    }
}
