/*
 * Declares the circle-list request, which takes the current circle id, and the view callback that
 * receives the resulting list.
 */
package io.zaltevia.valmeto.find.note;

import io.zaltevia.valmeto.api.TopicCircleInfoModel;

import java.util.List;

public class CircleListContract {

    public interface CircleListView {
        void onResultCircleList(List<TopicCircleInfoModel> result);

    }

    public interface CircleListPresenter {
        void onGetCircleList(long circleId);
    }
}
