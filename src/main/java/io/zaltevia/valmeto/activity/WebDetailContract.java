/*
 * Contract between a web detail screen and its presenter: the presenter is asked for a static
 * resource by group and name and answers with success or failure.
 */
package io.zaltevia.valmeto.activity;

import io.zaltevia.lib.basic.model.WebStaticResourceModel;

public interface WebDetailContract {
    interface WebDetailView {

        void onResultWebStaticResourceSuccess(WebStaticResourceModel webStaticResourceModel);

        void onResultWebStaticResourceFail();
    }

    interface WebDetailPresenter {

        void getWebStaticResourceInfo(String group,String name);

    }
}
