/*
 * Pairs MyIdeaActivity with its presenter: the presenter declares three requests (like, delete,
 * page of ideas), and the view declares a success callback and a failure callback for each one.
 */
package io.zaltevia.valmeto.club.idea.myidea;

import io.zaltevia.valmeto.homepage.data.HomePageIdeaModel;

import java.util.List;

public class MyIdeaContract {

    public interface MyIdeaView {

        public void onResultLikeIdea(String noteId);

        public void onFailLikeIdea(Throwable t, String noteId);

        public void onResultDeleteIdea(String noteId);

        public void onFailDeleteIdea(Throwable t);

        public void onResponseMyIdea(List<HomePageIdeaModel> data);

        public void onFailMyIdea(Throwable t);
    }

    public interface MyIdeaPresenter {
        public void onRequestLikeIdea(String noteId);
        public void onRequestDeleteIdea(String noteId);
        public void onRequestMyIdea(int pageNum, int pageSize, boolean showLoading);
    }
}
