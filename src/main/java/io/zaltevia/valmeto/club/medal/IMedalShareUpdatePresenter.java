package io.zaltevia.valmeto.club.medal;

/**
 * Implemented by MedalSharedUpdatePresenterImpl, which reports results to an
 * IMedalShareUpdateView.
 */
public interface IMedalShareUpdatePresenter {
    /**
     * 更新分享信息
     *
     * @param medalId 勋章 ID
     */
    void medalShareUpdate(long medalId);
}
