package io.zaltevia.lib.basic.contract;

/**
 * Describe : 配置信息 Contract
 */
public class ActivitiesConfigContract {

    /**
     * Presenter side only. This contract declares no view callbacks.
     */
    public interface IPresenter {    //P 接口
        void onRequestActivitiesConfig();   //获取活动配置

        void onRequestPayActivityConfig();  //付费专栏页面活动
    }
}
