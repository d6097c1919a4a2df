package io.zaltevia.app.feifan.expose.businese.contract;

/**
 * Feifan 详情页 P -> V
 */
public class FeifanDetailContract {

    /**
     * View 层接口
     */
    public interface IView {
        //章节详情获取结果
        void onResponseDetailSuccess(Object result);

        //章节详情获取失败
        void onResponseDetailFailed(Throwable error);

        //章节详情为空
        void onResponseDetailEmpty(Throwable error);
    }

    /**
     * Presenter 层接口
     */
    public interface IPresenter {

        //请求章节相关信息
        void onRequestFeifanDetail(long fragmentId);

        /**
         * Same fragmentId request with an extra limitSampleSeconds argument. Implementers must
         * provide both overloads.
         */
        void onRequestFeifanDetail(long fragmentId, int limitSampleSeconds);
    }

}
