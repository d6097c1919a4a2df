/*
 * Aggregates task detail: counts for card draws and reward exchanges, two task lists, several book
 * lists, a card list, a descriptor and a nested RewardNotifyInfoModel. It is a plain Serializable
 * container with a getter and a setter for each private field and no logic between them. Primitive
 * counts default to 0, and lists and nested objects default to null when never set.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class TaskDetailInfoModel implements Serializable {

    private String courseImg;

    private List<ActivityCardInfoModel> cardList;
    /**
     * This is a plain int with no bounds check, so setDrawCardCount stores negative values as they
     * are.
     */
    private int drawCardCount;   //可抽卡的次数
    private int drawAwardCount; //可兑换奖励次数
    /**兑换奖励的跳转页面图片的url*/
    private String drawAwardUrl;
    /**已经兑换的奖励次数*/
    private int alreadyDrawAwardCount;
    /**和好友差距的数量*/
    private int differNum;
    /**
     * taskList1 and taskList2 hold the same element type and are kept apart only by name. Nothing
     * here merges or orders them.
     */
    private List<TaskInfoModel> taskList1;
    private List<TaskInfoModel> taskList2;
    /**
     * No range is enforced here, and a value that is never set reads as 0.
     */
    private int listenBookTaskProgress;
    /**本活动推荐的银书列表**/
    private List<RecommendBookListModel> recommendBooklist;
    /**活动亲爱的，你已阅读的书籍列表*/
    private List<ActivityCardBookInfoModel> alreadyReadBooks;

    /**好友喜欢的书籍列表*/
    public List<ActivityCardBookInfoModel> getFriendFavoriteBookList() {
        return friendFavoriteBookList;
    }

    public void setFriendFavoriteBookList(List<ActivityCardBookInfoModel> friendFavoriteBookList) {
        this.friendFavoriteBookList = friendFavoriteBookList;
    }

    /**
     * The field is declared after its accessors. Java allows fields anywhere in the class body, so
     * the position has no effect on behaviour.
     */
    private List<ActivityCardBookInfoModel> friendFavoriteBookList;

    /**
     * The list has the same element type as alreadyReadBooks and friendFavoriteBookList, and the
     * three lists are stored separately.
     */
    private List<ActivityCardBookInfoModel> userBookList;

    private ActivityCardTaskDescriptorModel descriptorVo;

    /**
     * RewardNotifyInfoModel implements Serializable, so this nested notice can be written out with
     * this object under Java serialization.
     */
    private RewardNotifyInfoModel rewardNotifyInfo;

    public List<TaskInfoModel> getTaskList1() {
        return taskList1;
    }

    public void setTaskList1(List<TaskInfoModel> taskList1) {
        this.taskList1 = taskList1;
    }

    public List<TaskInfoModel> getTaskList2() {
        return taskList2;
    }

    public void setTaskList2(List<TaskInfoModel> taskList2) {
        this.taskList2 = taskList2;
    }

    public List<ActivityCardBookInfoModel> getUserBookList() {
        return userBookList;
    }

    public void setUserBookList(List<ActivityCardBookInfoModel> userBookList) {
        this.userBookList = userBookList;
    }

    public int getDrawCardCount() {
        return drawCardCount;
    }

    public void setDrawCardCount(int drawCardCount) {
        this.drawCardCount = drawCardCount;
    }

    public int getDifferNum() {
        return differNum;
    }

    public void setDifferNum(int differNum) {
        this.differNum = differNum;
    }



    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public int getListenBookTaskProgress() {
        return listenBookTaskProgress;
    }

    public void setListenBookTaskProgress(int listenBookTaskProgress) {
        this.listenBookTaskProgress = listenBookTaskProgress;
    }

    public List<RecommendBookListModel> getRecommendBooklist() {
        return recommendBooklist;
    }

    public void setRecommendBooklist(List<RecommendBookListModel> recommendBooklist) {
        this.recommendBooklist = recommendBooklist;
    }

    public ActivityCardTaskDescriptorModel getDescriptorVo() {
        return descriptorVo;
    }

    public void setDescriptorVo(ActivityCardTaskDescriptorModel descriptorVo) {
        this.descriptorVo = descriptorVo;
    }

    public int getDrawAwardCount() {
        return drawAwardCount;
    }

    public void setDrawAwardCount(int drawAwardCount) {
        this.drawAwardCount = drawAwardCount;
    }

    /**
     * The value is kept apart from drawAwardCount, and this class neither adds nor compares the
     * two.
     */
    public int getAlreadyDrawAwardCount() {
        return alreadyDrawAwardCount;
    }

    public void setAlreadyDrawAwardCount(int alreadyDrawAwardCount) {
        this.alreadyDrawAwardCount = alreadyDrawAwardCount;
    }

    /**
     * Returns the stored list reference, or null if it was never set. Edits to the returned list
     * affect this model.
     */
    public List<ActivityCardInfoModel> getCardList() {
        return cardList;
    }

    public void setCardList(List<ActivityCardInfoModel> cardList) {
        this.cardList = cardList;
    }

    public String getDrawAwardUrl() {
        return drawAwardUrl;
    }

    public void setDrawAwardUrl(String drawAwardUrl) {
        this.drawAwardUrl = drawAwardUrl;
    }

    public List<ActivityCardBookInfoModel> getAlreadyReadBooks() {
        return alreadyReadBooks;
    }

    public void setAlreadyReadBooks(List<ActivityCardBookInfoModel> alreadyReadBooks) {
        this.alreadyReadBooks = alreadyReadBooks;
    }

    /**
     * Returns the stored instance itself, so changing it, for example with setNeedShow(false),
     * changes the notice held here.
     */
    public RewardNotifyInfoModel getRewardNotifyInfo() {
        return rewardNotifyInfo;
    }

    public void setRewardNotifyInfo(RewardNotifyInfoModel rewardNotifyInfo) {
        this.rewardNotifyInfo = rewardNotifyInfo;
    }


}
