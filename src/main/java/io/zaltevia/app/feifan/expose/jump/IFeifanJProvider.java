/*
 * Declares the navigation service of the feifan module as an ARouter IProvider. It covers the
 * book, album and speaker list and detail screens, the VIP web page, a VIP dialog built from a
 * FeifanDetailModel, and the pay-order screen.
 */
package io.zaltevia.app.feifan.expose.jump;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;

/**
 * 飞帆模块跳转接口
 */
public interface IFeifanJProvider extends IProvider {
    /**
     * Two overloads share this name: this one opens the list for a given book id, the no-argument
     * one below takes no id.
     */
    void jumpFeifanBookListActivity(int bookId);

    void jumpFeifanAlbumDetailActivity(long albumId);

    void jumpFeifanBookListActivity();

    void jumpFeifanSpeakerListActivity();

    void jumpFeifanAlbumListActivity();

    void jumpFeifanSpeakerDetailActivity(String speakerId);

    /**
     * 飞帆vip中间页跳转
     */
    void jumpFeifanVipWebActivity(AppCompatActivity activity, String sourcePage, String courseType, String courseID, int entrance);

    void launchFeiFanVipDialog(FeifanDetailModel feifanDetailData, AppCompatActivity activity, String courseType, String courseID, int entrance);

    /**
     * 飞帆支付订单页跳转
     */
    void jumpFeiFanPayOrderActivity(AppCompatActivity activity, String courseType, int bookId, String courseId);

}
