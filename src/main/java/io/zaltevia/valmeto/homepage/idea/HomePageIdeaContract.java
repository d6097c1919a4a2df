/*
 * Contract between the idea-list view, which receives either one page of items with its paging
 * model or a failure, and the presenter that requests a user's page.
 */
package io.zaltevia.valmeto.homepage.idea;

import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.lib.basic.model.FocusListModel;

import java.util.List;

public class HomePageIdeaContract {
    public interface HomePageIdeaView {
        void onResponseIdeaList(List<FocusListModel> list, PageModel pageModel);

        void onFailIdeaList(Throwable throwable);
    }

    public interface HomePageIdeaPresenter {
        void onRequestIdeaList(long userId, PageModel pageModel);
    }
}
