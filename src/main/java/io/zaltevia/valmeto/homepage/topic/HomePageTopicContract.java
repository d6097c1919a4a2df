/*
 * Declares the presenter request for one page of a user's topics and the view callbacks for its
 * result or failure.
 */
package io.zaltevia.valmeto.homepage.topic;

import io.zaltevia.lib.basic.model.HomePageTopicModel;

import java.util.List;

public class HomePageTopicContract {

    public interface Presenter {

        void getHomePageTopicList(long userId,int PAGE_NO);
    }

    public interface View {

        void onFailTopicList(Throwable e);

        void onResponseTopicList(List<HomePageTopicModel> mResult);
    }
}
