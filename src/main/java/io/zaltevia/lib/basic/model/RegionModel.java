/*
 * Immutable region entry with a name, area code, pinyin initials and a domestic flag, passed
 * between Android components as a Parcelable. Parcel reads are positional, so writeToParcel and
 * the Parcel constructor must handle the fields in the same order. CREATOR uses that constructor
 * to rebuild instances. toString renders the fields as JSON through Gson.
 */
package io.zaltevia.lib.basic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 地区实体 包含国内 国际
 */
public class RegionModel implements Parcelable {

    public final String name;
    public final String areaCode;
    public final String pinyinInitials;
    public final boolean isDomestic;

    public RegionModel(String name, String areaCode, String pinyinInitials, boolean isDomestic) {
        this.name = name;
        this.areaCode = areaCode;
        this.pinyinInitials = pinyinInitials;
        this.isDomestic = isDomestic;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on each call.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.areaCode);
        dest.writeString(this.pinyinInitials);
        // The boolean is written as one byte, 1 or 0. It is read back as true for any nonzero
        // byte.
        dest.writeByte(this.isDomestic ? (byte) 1 : (byte) 0);
    }

    public RegionModel(Parcel in) {
        this.name = in.readString();
        this.areaCode = in.readString();
        this.pinyinInitials = in.readString();
        this.isDomestic = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RegionModel> CREATOR = new Parcelable.Creator<RegionModel>() {
        @Override
        public RegionModel createFromParcel(Parcel source) {
            return new RegionModel(source);
        }

        @Override
        public RegionModel[] newArray(int size) {
            return new RegionModel[size];
        }
    };
}
