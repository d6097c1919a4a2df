/*
 * Declares the callback pair for deleting a comment through an inspector request and for fetching
 * inspector status: the presenter interface takes each request and the view interface receives its
 * result or failure. The four int constants hold the distinct values 1 to 4.
 */
package io.zaltevia.valmeto.club.idea;

import io.zaltevia.lib.basic.model.InspectorResultData;

public class DeleteCommentContract {

    public static final int TYPE_FRAGMENT_COMMENT = 1;
    public static final int TYPE_IDEA = 2;
    public static final int TYPE_IDEA_COMMENT = 3;
    public static final int TYPE_FRAGMENT_FIND = 4;

    public interface DeleteCommentView{

        void onResponseDeleteCommentByInspector(String ideaId, int type, boolean result);

        void onFailDeleteCommentByInspector(Throwable throwable);

        void onResponseGetInspectorStatus(InspectorResultData inspectorResultData);

        void onFailGetInspectorStatus(Throwable throwable);
    }

    public interface DeleteCommentPresenter{

        void onRequestDeleteComment(String ideaId, int type);

        void onRequestGetInspectorStatus();
    }
}
