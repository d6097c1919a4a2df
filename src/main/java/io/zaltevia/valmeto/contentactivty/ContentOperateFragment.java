/*
 * Shows a horizontal strip of operation cards taken from the content model's jumpList and runs the
 * action each card's fields describe when it is tapped. The list, its adapter and its scroll
 * listener are set up in onCreateView; the listener slides mMainLine across its parent in
 * proportion to the distance scrolled, and a delayed check shows the indicator container only when
 * the list can scroll. setDetailModel must come after onCreateView because it fills the adapter
 * created there. A tap scrolls the host detail page, opens a picture view, opens a related article
 * page or defers to JumpManager, depending on the item's view type.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.RecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.JumpManager;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.valmeto.sdk.ubt.collect.UbtCollector;

public class ContentOperateFragment extends SkeletonBaseFragment {

    /**
     * Values of fields.view that the click handler acts on itself; any other value goes to
     * JumpManager.
     */
    public static final String RECOMMEND_TYPE = "recommend";
    public static final String THINK_TYPE = "think";
    public static final String ARTICLE_TYPE = "article";
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.main_line)
    View mMainLine;
    @InjectView(R.id.fl_scroll_bar)
    FrameLayout mFlScrollBar;

    private ContentDetailModel detailModel;

    /**
     * Created in setupRecycler, so it is null until onCreateView has run.
     */
    private RecyclerAdapter<ContentDetailModel.OperateModel> operateAdapter;
    /**
     * Horizontal scroll in pixels, summed from dx in onScrolled and reset to 0 when the view is
     * created. It assumes the list starts at offset 0.
     */
    float scrollOffset = 0;

    public static ContentOperateFragment newInstance() {
        ContentOperateFragment fragment = new ContentOperateFragment();
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GrowingIO.getInstance().ignoreFragment(getActivity(),this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_operate, container, false);
        ButterKnife.inject(this, rootView);
        scrollOffset = 0;
        setupRecycler();
        return rootView;
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        operateAdapter = new RecyclerAdapter<ContentDetailModel.OperateModel>(getActivity(), R.layout.item_content_operate) {

            @Override
            protected void bindItem(RecyclerViewHolder holder,
                                  final ContentDetailModel.OperateModel item) {
                TextView tvName = holder.getTextView(R.id.tv_name);
                View cardView = holder.getView(R.id.cv_root);

                // Margins are reset on every bind because holders are recycled: the first card
                // gets 8dp on the left, the last 3dp left and 8dp right, the others 3dp left, and
                // all get 15dp top and 7dp bottom. With a single item, position 0 wins, giving 8dp
                // left and 0 right.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                lp.topMargin = DensityUtil.dpToPx(ContentOperateFragment.this.getHostActivity(), 15);
                lp.bottomMargin = DensityUtil.dpToPx(ContentOperateFragment.this.getHostActivity(), 7);
                lp.rightMargin = 0;
                if (holder.getItemPosition() == 0)
                    lp.leftMargin = DensityUtil.dpToPx(ContentOperateFragment.this.getHostActivity(), 8);
                else if (holder.getItemPosition() == operateAdapter.getItemCount() - 1) {
                    lp.leftMargin = DensityUtil.dpToPx(ContentOperateFragment.this.getHostActivity(), 3);
                    lp.rightMargin = DensityUtil.dpToPx(ContentOperateFragment.this.getHostActivity(), 8);
                } else
                    lp.leftMargin = DensityUtil.dpToPx(ContentOperateFragment.this.getHostActivity(), 3);

                cardView.setLayoutParams(lp);

                tvName.setText(item.moduleName);
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Items without fields do nothing on tap.
                        if (item.fields != null) {
                            // Tracking is skipped when no model is set, but the jump below still
                            // runs.
                            if (detailModel != null){
                                GrowingIOTracker.trackContentOperate(detailModel.title,item.moduleName,detailModel.bookId,detailModel.fragmentId);
                                UbtCollector.collectContentOperate(item.moduleName, String.valueOf(detailModel.bookId),String.valueOf(detailModel.fragmentId));
                            }

                            String type  = null;
                            // The type is read only when op is non-empty; with an empty op it
                            // stays null and the tap falls through to JumpManager with
                            // fields.view.
                            if (StringUtils.isNotEmpty(item.op)&&item.fields != null){
                                type = item.fields.view;
                            }

                            if (RECOMMEND_TYPE.equals(type)){
                                // The recommend and think actions need the host to be
                                // ContentDetailActivity and do nothing otherwise.
                                if (getHostActivity() instanceof ContentDetailActivity){
                                    ((ContentDetailActivity) getHostActivity()).scrollToJumpModule(item.moduleName,item.fields.transId);
                                }
                            } else if (THINK_TYPE.equals(type)){
                                // Only the think action checks the network; it shows a toast and
                                // stops when offline.
                                if (!NetworkUtils.isNetworkAvailable(getHostActivity())){
                                    ToastUtils.show(getHostActivity(),"网络链接失败！");
                                    return;
                                }

                                if (getHostActivity() instanceof ContentDetailActivity){
                                    ((ContentDetailActivity) getHostActivity()).showPictureView(item.fields.reviewUrl,item.fields.resourceUrl);
                                }

                            } else if (ARTICLE_TYPE.equals(type)){
                                ContentRelatedArticleActivity.launch(getHostActivity(),item.fields.transId,item.moduleName);


                            } else {
                                // Any other view value, null included, is handed to JumpManager
                                // together with the item's fields.
                                JumpManager.getInstance().jump(getActivity(), item.fields.view, item.fields);
                            }
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(operateAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Scrollable distance is estimated as the content range plus 10dp and 5px minus
                // the screen width. E.g. range 2000px, density 3, screen 1080px: 2000 + 30 + 5 -
                // 1080 = 955, so the offset reaches percent 1.0 after 955px.
                float maxDistance = mRecyclerView.computeHorizontalScrollRange() + ScreenUtils.getDensity(getHostActivity()) * 10.0F + 5.0F -
                        ScreenUtils.getScreenWidth((Context) getHostActivity());
                // RecyclerView reports only deltas, so the position is summed here from the 0 set
                // in onCreateView.
                scrollOffset += dx;
                float percent = scrollOffset / maxDistance;
                int maxWidth = ((ViewGroup) mMainLine.getParent()).getWidth();
                int left = maxWidth - mMainLine.getWidth();
                mMainLine.setTranslationX(left * percent);

            }
        });
        // Runs 400 ms later, after the list has had a chance to lay out; the checks skip the
        // update when the fragment is not visible or its views have been reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否可以滚动
                if (isVisible()) {
                    if (mRecyclerView != null) {
                        if (canScroll(mRecyclerView)) {
                            mFlScrollBar.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mFlScrollBar, View.VISIBLE);
                        } else {
                            mFlScrollBar.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mFlScrollBar, View.GONE);
                        }
                    }
                }
            }
        }, 400);
    }

    public void setDetailModel(ContentDetailModel detailModel) {
        this.detailModel = detailModel;
        // Requires onCreateView to have run, since operateAdapter is created there.
        operateAdapter.setItems(detailModel.jumpList);
    }

    public boolean canScroll(RecyclerView mRecyclerView) {
        // True when the content overflows on either axis, compared against the list's own size.
        return mRecyclerView.computeHorizontalScrollRange() > mRecyclerView.getWidth() || mRecyclerView.computeVerticalScrollRange() > mRecyclerView.getHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields, so the delayed scroll check finds mRecyclerView null after
        // this.
        ButterKnife.reset(this);
    }
}
