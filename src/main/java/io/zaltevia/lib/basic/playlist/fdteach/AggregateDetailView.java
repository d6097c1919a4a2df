/*
 * Fetches one detail from one of several sources and passes the presenter's result callbacks on to
 * an OnResultListener. The constructor builds a DetailBasePresenter, which can show a loading
 * dialog only when given an Activity, and attaches this view at once so requests can start
 * immediately. Builder wraps a new instance, and its request methods fire as soon as they are
 * called. Results that arrive while no listener is set are dropped, so set the listener first in
 * the chain. detachView ends the link made in the constructor.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import android.app.Activity;
import android.content.Context;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.lib.basic.api.ApiService;

public class AggregateDetailView<DM extends DetailBaseModel> extends DetailBaseViewImpl<DM> {

    private Context mContext;

    private DetailBasePresenter mDetailBasePresenter;

    private OnResultListener mListener;

    public interface OnResultListener<DM extends DetailBaseModel> {

        public void onResponseDetail(DM data);

        public void onEmptyDetail(Throwable e);

        public void onErrorDetail(Throwable e);
    }

    public AggregateDetailView(Context context, boolean showDialog) {
        mContext = context;

        // Only an Activity is handed to the presenter as the loading context. Other contexts get
        // the no-argument presenter, which leaves mRef null.
        if (context instanceof Activity) {
            mDetailBasePresenter = new DetailBasePresenter<>((Activity) context, showDialog);
        } else {
            mDetailBasePresenter = new DetailBasePresenter<>();
        }

        // Attaching here lets the Builder call the request methods straight away.
        attachView();
    }

    /**
     * Private, so only the Builder can set the listener.
     */
    private void setOnResultListener(OnResultListener listener) {
        mListener = listener;
    }

    public void attachView() {
        mDetailBasePresenter.attachView(this);
    }

    public void detachView() {
        mDetailBasePresenter.detachView();
    }

    /**
     * Each callback forwards to the listener only if one is set. Otherwise the outcome is
     * discarded.
     */
    @Override
    public void onEmptyDetail(Throwable e) {
        if (mListener != null) {
            mListener.onEmptyDetail(e);
        }
    }

    @Override
    public void onErrorDetail(Throwable e) {
        if (mListener != null) {
            mListener.onErrorDetail(e);
        }
    }

    @Override
    public void onResponseDetail(DM data) {
        if (mListener != null) {
            mListener.onResponseDetail(data);
        }
    }

    /**
     * Each request method builds its source's Observable with mContext and hands it to the
     * presenter. The outcome comes back through the three callbacks above.
     */
    public void requestFDDetail(long bookId) {
        mDetailBasePresenter.requestDetail(ApiService.getBookDetail(mContext, bookId));
    }

    public void requestFFDetail(long bookId) {
        mDetailBasePresenter.requestDetail(FeifanProviderManager.getFeifanMethondProvider().getFeifanDetail(mContext, bookId));
    }

    public void requestFindDetail(String findId) {
        mDetailBasePresenter.requestDetail(ApiService.getFindDetail(mContext, findId));
    }

    public void requestProgramDetail(long projectId,long columnId,long programId) {
        mDetailBasePresenter.requestDetail(ProgramProviderManager.getprogramMethondProvider().getProgramDetail(mContext, projectId, columnId, programId));
    }

    /**
     * Each method forwards to the wrapped view and returns the builder. Requests start when their
     * method is called, not at create().
     */
    public static class Builder {
        private AggregateDetailView mDetailView;

        public Builder(Context context, boolean showDialog) {
            mDetailView = new AggregateDetailView<>(context, showDialog);
        }

        public Builder setOnResultListener(OnResultListener listener) {
            mDetailView.setOnResultListener(listener);
            return this;
        }

        public Builder requestFDDetail(long bookId) {
            mDetailView.requestFDDetail(bookId);
            return this;
        }

        public Builder requestFFDetail(long bookId) {
            mDetailView.requestFFDetail(bookId);
            return this;
        }

        public Builder requestFindDetail(String findId) {
            mDetailView.requestFindDetail(findId);
            return this;
        }

        public Builder requestProgramDetail(long projectId,long columnId,long programId) {
            mDetailView.requestProgramDetail(projectId,columnId,programId);
            return this;
        }

        /**
         * Returns the same instance that was built in the constructor. Call detachView on it when
         * it is no longer needed.
         */
        public AggregateDetailView create() {
            return mDetailView;
        }
    }
}
