/*
 * Holds the image and dp sizes that the adapter uses for its end-of-list row. The type is chosen
 * by the constructor: 1 for a non-zero resource id, 2 for a non-null bitmap and 3 otherwise, in
 * which case the adapter shows text.
 */
package io.zaltevia.baselibrary.recycle;

import android.graphics.Bitmap;

public class NoMoreData {


    public static final int TYPE_RES = 1;
    public static final int TYPE_BIPMAP = 2;

    private Bitmap mBitmap;
    private int mResId;
    private int mDpWidth;
    private int mDpHeight;
    private int mItemDpHeight;
    private int type;
    public static final int TYPE_NOPIC = 3;



    /**
     * Leaves mItemDpHeight at 0 until setItemDpHeight is called, and the adapter applies that
     * value as the row height in dp.
     */
    public NoMoreData(int dpWidth, int dpHeight, Bitmap bitmap) {
        this.mDpWidth = dpWidth;
        this.mDpHeight = dpHeight;
        mBitmap = bitmap;
        if (bitmap!=null){
            type =2;
        }
        else{
            type =3;
        }
    }

    /**
     * A resId of 0 counts as no image and gives type 3.
     */
    public NoMoreData(int dpWidth, int dpHeight, int resId, int itemDpHeight) {
        this.mDpWidth = dpWidth;
        this.mDpHeight = dpHeight;
        this.mResId = resId;
        this.mItemDpHeight = itemDpHeight;
        if (resId!=0){
            type =1;
        }
        else{
            type =3;
        }
    }

    public int getItemDpHeight() {
        return mItemDpHeight;
    }

    public void setItemDpHeight(int itemDpHeight) {
        mItemDpHeight = itemDpHeight;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getResId() {
        return mResId;
    }

    public int getDpWidth() {
        return mDpWidth;
    }

    public int getDpHeight() {
        return mDpHeight;
    }
}
