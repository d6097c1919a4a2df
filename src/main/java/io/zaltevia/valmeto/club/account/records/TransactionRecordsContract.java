/*
 * Pairs a records view, which receives either a loaded page or a failure, with a presenter that
 * requests a page by its number.
 */
package io.zaltevia.valmeto.club.account.records;

import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.valmeto.api.RecordModel;

import java.util.List;

/**
 * 交易记录
 */
public interface TransactionRecordsContract {

    interface TransactionRecordsView {
        void onResultGeRecordFailed(Throwable ex);

        void onResultGetRecordsSuccess(List<RecordModel> records);
    }

    interface TransactionRecordsPresenter extends BasePresenter {
        void onRequestRecords(int page);
    }
}
