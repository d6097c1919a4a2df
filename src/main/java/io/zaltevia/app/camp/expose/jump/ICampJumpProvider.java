package io.zaltevia.app.camp.expose.jump;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @describe：训练营相关有关的Provider
 */
public interface ICampJumpProvider extends IProvider {
    /**
     * 跳转训练营主页面
     */
    void jumpCampMainActivity(String from, String preName);

    /**
     * 跳转训练营详情页面
     */
    void jumpCampDetailActivity(int trainingCampId, String from);

    /**
     * 跳转训练营详情页面
     */
    void jumpCampDetailActivity(int trainingCampId, String from, String preName, String sourceTitle);

    /**
     * 跳转训练营评论回复页面
     */
    void jumpCampCommentReplyActivity(Activity activity, int trainingCampId, String commentId);
}
