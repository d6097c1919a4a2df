/*
 * Holds one media item: its URLs, images, names, ids, file size, durations, trial, member-only and
 * auto-play flags, and project type. It is Parcelable so that it can be passed through Android
 * parcels. It can be built with the all-field constructor or rebuilt from a Parcel by CREATOR.
 * Because writeToParcel and the Parcel constructor use a fixed order, any field added to one must
 * be added to the other at the same position.
 */
package io.zaltevia.valmeto.module.find.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class SingleMediaModel implements Parcelable {

    private String          coverImage;
    private String          mediaUrl;
    private long            fragmentId;
    private String          audioName;
    private String          bookCoverImage;
    private String          classifyId;
    private String          resourceId;
    private long            albumId;
    private long            programId;
    private long            bookId;
    private long            mediaFileSize;
    private long            duration;
    /**
     * These three booleans are parcelled as single bytes, since the write side uses writeByte for
     * them.
     */
    private boolean trial;
    private boolean memberOnly;
    private long            totalDuration;
    private boolean autoPlay;
    private String          oneClass;
    private int             projectType;

    /**
     * Required by Parcelable: it rebuilds an instance through the Parcel constructor, and newArray
     * returns an array whose elements are all null.
     */
    public static final Creator<SingleMediaModel> CREATOR = new Creator<SingleMediaModel>() {
        @Override
        public SingleMediaModel createFromParcel(Parcel in) {
            return new SingleMediaModel(in);
        }

        @Override
        public SingleMediaModel[] newArray(int size) {
            return new SingleMediaModel[size];
        }
    };

    /**
     * Takes every field in one call. The boolean parameters isTrial and isMemberOnly are stored in
     * the fields trial and memberOnly.
     */
    public SingleMediaModel(String coverImage, String mediaUrl, long fragmentId, String audioName,
                            String bookCoverImage, String classifyId, String resourceId, long albumId,
                            long programId, long bookId, long mediaFileSize, long duration,
                            boolean isTrial, boolean isMemberOnly, long totalDuration, boolean autoPlay, String oneClass,
                            int projectType) {
        this.coverImage = coverImage;
        this.mediaUrl = mediaUrl;
        this.fragmentId = fragmentId;
        this.audioName = audioName;
        this.bookCoverImage = bookCoverImage;
        this.classifyId = classifyId;
        this.resourceId = resourceId;
        this.albumId = albumId;
        this.programId = programId;
        this.bookId = bookId;
        this.mediaFileSize = mediaFileSize;
        this.duration = duration;
        this.trial = isTrial;
        this.memberOnly = isMemberOnly;
        this.totalDuration = totalDuration;
        this.autoPlay = autoPlay;
        this.oneClass = oneClass;
        this.projectType = projectType;
    }

    /**
     * Gives static access to the same CREATOR object as the public field.
     */
    public static Creator<SingleMediaModel> getCREATOR() {
        return CREATOR;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAudioName() {
        return audioName;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    public boolean isTrial() {
        return trial;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getBookCoverImage() {
        return bookCoverImage;
    }

    public long getBookId() {
        return bookId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public long getDuration() {
        return duration;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getMediaFileSize() {
        return mediaFileSize;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public long getProgramId() {
        return programId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setMemberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setBookCoverImage(String bookCoverImage) {
        this.bookCoverImage = bookCoverImage;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setMediaFileSize(long mediaFileSize) {
        this.mediaFileSize = mediaFileSize;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getOneClass() {
        return oneClass;
    }

    public void setOneClass(String oneClass) {
        this.oneClass = oneClass;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    /**
     * Serializes the fields to JSON with a new Gson on each call. Gson skips static fields by
     * default, so CREATOR is not included.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 values in a fixed order: strings, longs, bytes for the three booleans, and a final
     * int. The Parcel constructor must read them back in exactly the same order and with the same
     * types. Swapping any two longs, such as albumId and programId, would load each value into the
     * wrong field without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverImage);
        dest.writeString(mediaUrl);
        dest.writeLong(fragmentId);
        dest.writeString(audioName);
        dest.writeString(bookCoverImage);
        dest.writeString(classifyId);
        dest.writeString(resourceId);
        dest.writeLong(albumId);
        dest.writeLong(programId);
        dest.writeLong(bookId);
        dest.writeLong(mediaFileSize);
        dest.writeLong(duration);
        // true is written as 1 and false as 0.
        dest.writeByte((byte)   (trial ? 1 : 0));
        dest.writeByte((byte)   (memberOnly ? 1 : 0));
        dest.writeLong(totalDuration);
        dest.writeByte((byte)   (autoPlay ? 1 : 0));
        dest.writeString(oneClass);
        dest.writeInt(projectType);
    }

    /**
     * Reads the values in the order writeToParcel wrote them; any change to one method has to be
     * mirrored in the other.
     */
    public SingleMediaModel(Parcel in) {
        coverImage = in.readString();
        mediaUrl = in.readString();
        fragmentId = in.readLong();
        audioName = in.readString();
        bookCoverImage = in.readString();
        classifyId = in.readString();
        resourceId = in.readString();
        albumId = in.readLong();
        programId = in.readLong();
        bookId = in.readLong();
        mediaFileSize = in.readLong();
        duration = in.readLong();
        // Any byte other than 0 reads as true, so the 1 written for true comes back as true.
        trial = in.readByte() != 0;
        memberOnly = in.readByte() != 0;
        totalDuration = in.readLong();
        autoPlay = in.readByte() != 0;
        oneClass = in.readString();
        // projectType is read last with readInt because it was written last with writeInt.
        projectType = in.readInt();
    }
}
