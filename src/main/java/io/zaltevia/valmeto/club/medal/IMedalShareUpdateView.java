package io.zaltevia.valmeto.club.medal;

/**
 * The shown presenter calls these on the main thread, and only while the view is still referenced.
 */
public interface IMedalShareUpdateView {
    /**
     * 分享更新成功后回调
     *
     * @param point 获得的积分
     */
    void onShareUpdateSuccess(Integer point);

    /**
     * 分享更新失败
     *
     * @param throwable
     */
    void onShareUpdateFailure(Throwable throwable);
}
