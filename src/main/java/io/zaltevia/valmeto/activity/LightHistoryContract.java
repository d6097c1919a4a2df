package io.zaltevia.valmeto.activity;

import io.zaltevia.valmeto.api.LightsHistoryDataModel;

import java.util.List;

/**
 * Groups the light history presenter and view contracts. The history list screen pages through the
 * records (getLightsHistory); the rank screen reads only the newest one for its red dot
 * (loadLightsHistory). Each screen overrides the callbacks of the call it makes.
 */
public abstract class LightHistoryContract {

    public interface LightHistoryPresenter {
        void getLightsHistory(String token, String pageNo);
    }

    public interface LightHistoryView {
        default void showRecords(List<LightsHistoryDataModel.LightsHistoryList> records) {
        }

        default void showError(Throwable error) {
        }

        default void showLightsHistory(List<LightsHistoryDataModel.LightsHistoryList> list) {
        }

        default void onLightsHistoryFailure(Throwable e) {
        }
    }
}
