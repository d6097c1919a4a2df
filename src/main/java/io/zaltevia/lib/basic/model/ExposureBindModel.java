/*
 * Serializable bean holding exposure-tracking data for one displayed item: the exposure category
 * and resource type, the module and its position, ids and names for a book, book list, course or
 * notification, and the item's positions inside the module and across all resources. The getters
 * for category, module name, book name and book list name return "" in place of null, so callers
 * can use them directly. The course and notification name getters return the raw field, which may
 * be null. The nested class gives the integer codes for the resource type.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class ExposureBindModel implements Serializable {

    /**发现模版曝光来源**/
    private String exposureCategory; //曝光分类 例：首页猜你喜欢
    /**
     * The setter takes any int; ExposureResourceType defines codes 0 to 3 for this field.
     */
    private int exposureResourceType;// 曝光类型 0--图书，1--书单，2--课程，3--模版

    private String moduleName; // 模块名称，例：猜你喜欢
    /**
     * Kept apart from itemPosition: this places the module itself, not the item within it.
     */
    private int modulePosition;// 模块位置

    /** 曝光信息 **/
    private long bookId;
    private String bookName;

    private long bookListId;
    private String bookListName;

    private long courseId;
    private String courseName;

    private long notificationId;
    private String notificationName;

    /**
     * Position counted inside one module.
     */
    private int itemPosition;// 模块内部的位置
    /**
     * Position counted across all books, book lists and courses, so it can differ from
     * itemPosition for the same item.
     */
    private int resourcePosition;//整个图书、书单、课程的位置

    public long getBookId() {
        return bookId;
    }

    public long getBookListId() {
        return bookListId;
    }

    public String getBookListName() {
        // Null becomes "" here, so a caller cannot tell an unset name from an empty one.
        return bookListName == null ? "" : bookListName;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        // No null guard here, unlike getBookName, so a caller may get null.
        return courseName;
    }

    public String getExposureCategory() {
        return exposureCategory == null ? "" : exposureCategory;
    }

    public int getExposureResourceType() {
        return exposureResourceType;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public int getModulePosition() {
        return modulePosition;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getNotificationName() {
        // Returns null when unset, unlike the other name getters that substitute "".
        return notificationName;
    }

    public int getResourcePosition() {
        return resourcePosition;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookListId(long bookListId) {
        this.bookListId = bookListId;
    }

    public void setBookListName(String bookListName) {
        this.bookListName = bookListName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setExposureCategory(String exposureCategory) {
        this.exposureCategory = exposureCategory;
    }

    public void setExposureResourceType(int exposureResourceType) {
        this.exposureResourceType = exposureResourceType;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModulePosition(int modulePosition) {
        this.modulePosition = modulePosition;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public void setResourcePosition(int resourcePosition) {
        this.resourcePosition = resourcePosition;
    }

    /**资源类型**/
    public static class ExposureResourceType {
        /**
         * Values for exposureResourceType; nothing in this class checks that a stored value is one
         * of them.
         */
        public static final int BOOK = 0;
        public static final int BOOK_LIST = 1;
        public static final int COURSE = 2;
        public static final int MODULE = 3;
    }
}
