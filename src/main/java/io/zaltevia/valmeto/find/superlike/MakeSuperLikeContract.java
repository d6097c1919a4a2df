/*
 * Pairs a super-like request for one resource (id, type, count) with the success and failure
 * callbacks that report how it ended.
 */
package io.zaltevia.valmeto.find.superlike;

/**
 * 点赞Constract
 */
public interface MakeSuperLikeContract {

    /**
     * 点赞
     */
    interface Presenter {
        void makeSuperClick(String resourceId, int resourceType, int count);
    }

    /**
     * 点赞回调
     */
    interface View {

        void onMakeSuperLikeSuccess(String msg);

        void onMakeSuperLikeFailed(Throwable e);

    }
}
