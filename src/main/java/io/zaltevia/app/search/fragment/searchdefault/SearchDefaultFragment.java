/*
 * Shows the search landing screen with two tag rows: hot keywords read from the
 * "search.base.hotkeywords" config and up to ten stored history keywords. onCreateView binds the
 * views and calls reloadUI, which fills both rows, picks a hint model and passes it to the
 * listener. Because of that, the listener must be set before onCreateView for the hint to reach
 * it. Tapping a tag either opens the tag's URL or reports the keyword through
 * SearchKeyClickListener, and may log search events depending on mCurrentMode. The clear button
 * asks for confirmation, then deletes the stored history and hides its row.
 */
package io.zaltevia.app.search.fragment.searchdefault;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.bean.TextSwitchModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.bean.SearchHistoryUnit;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.SearchHistoryUnitDaoHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：搜索引导页模块
 */
@Route(path = "/search/SearchDefaultFragment")
public class SearchDefaultFragment extends SkeletonBaseFragment {
    /**
     * Every use of this listener checks it for null, so callbacks are dropped until
     * setOnSearchKeyClickListener is called.
     */
    public SearchKeyClickListener listener;
    @BindView(R2.id.flow_hot_searches)
    public FlowLayout mFlowHotSearches;
    @BindView(R2.id.layout_hot_search)
    public LinearLayoutCompat mLayoutHotSearch;
    @BindView(R2.id.btn_clear_search_history)
    public AppCompatImageView mBtnClearSearchHistory;
    @BindView(R2.id.flow_search_histories)
    public FlowLayout mFlowSearchHistories;
    @BindView(R2.id.layout_history_search)
    public LinearLayoutCompat mLayoutHistorySearch;

    /**
     * Modes 1 and 2 log search events before notifying the listener. Modes 3 to 6 only notify it.
     * With any other value, such as the 0 that injection sets when "mode" is absent, a tap on a
     * tag without a URL does nothing.
     */
    @Autowired(name = "mode")
    public int mCurrentMode = 2;
    /**
     * When this is null, reloadUI falls back to the first hot keyword as the hint.
     */
    @Autowired(name = "pre")
    public TextSwitchModel returnModel;

    /**
     * onSearchKeyClick receives the full keyword with <em> tags removed, never the shortened
     * label, and the row type: 3 for hot and 4 for history.
     */
    public interface SearchKeyClickListener {
        void onHintSet(TextSwitchModel textSwitchModel);
        void onSearchKeyClick(String keyword, int iSearchKeywordType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_unit_default, null);
        // Binding must happen before reloadUI, because setKeywordFlowLayout dereferences the bound
        // FlowLayouts.
        unbinder = ButterKnife.bind(this, view);
        reloadUI();
        return view;
    }

    private void reloadUI() {
        // The config may return null or an empty list. setKeywordFlowLayout then hides the hot
        // row.
        List<TextSwitchModel> hotKeywords = SearchUtil.getConfig("search.base.hotkeywords");
        setKeywordFlowLayout(mFlowHotSearches, hotKeywords, 3);
        // The first hot keyword becomes the hint only when no "pre" model was passed in.
        if (returnModel == null && hotKeywords != null && !hotKeywords.isEmpty()) {
            returnModel = hotKeywords.get(0);
        }
        if (listener != null && returnModel != null) {
            listener.onHintSet(returnModel);
        }
        refreshHistoryList();
    }

    /**
     * 保证10个以内
     */
    public void refreshHistoryList() {
        // getAllData's list is reversed in place, and only the first ten entries after reversal
        // are shown. For example, 14 stored entries show the 14th down to the 5th.
        List<SearchHistoryUnit> historyLists = SearchHistoryUnitDaoHelper.getInstance().getAllData();
        List<TextSwitchModel> historyLabels = new ArrayList<>();
        if (historyLists != null && !historyLists.isEmpty()) {
            Collections.reverse(historyLists);
            int len = historyLists.size() > 10 ? 10 : historyLists.size();
            for (int i = 0; i < len; i++) {
                // History tags are built with a null URL, so they never show the tag icon and
                // never jump.
                historyLabels.add(new TextSwitchModel(historyLists.get(i).getKeyword(), null));
            }
        }
        // An empty history hides the whole history row. This method is public, so callers can
        // re-run it after the history changes.
        setKeywordFlowLayout(mFlowSearchHistories, historyLabels, 4);
    }

    /**
     * 设置关键字flowlayout
     *
     * @param type 3:热门 4:历史
     */
    private void setKeywordFlowLayout(final FlowLayout flowLabel, final List<TextSwitchModel> keywords, final int type) {
        // The row container is whatever view holds the FlowLayout. Its visibility, not the
        // FlowLayout's, is toggled below.
        final View parent = (View) flowLabel.getParent();
        // Old tags are removed first, so repeated calls replace the row instead of appending to
        // it.
        flowLabel.removeAllViews();
        if (keywords == null || keywords.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        // One LayoutParams instance, built from 15 dp and 10 dp, is shared by every tag in the
        // row.
        final FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(DensityUtil.dpToPx(getActivityContext(), 15), DensityUtil.dpToPx(getActivityContext(), 10));
        for (final TextSwitchModel keyword : keywords) {
            // getName() must be non-null here. The stripped text is what clicks report and what
            // gets logged.
            final String finalKeyword = keyword.getName().replace("<em>", "").replace("</em>", "");
            String show = finalKeyword;
            // Labels longer than 12 characters are shortened for display only. For example, a
            // 15-character keyword shows its first 12 characters plus "…".
            if(StringUtil.isNotEmpty(finalKeyword) && finalKeyword.length() > 12) {
                show = finalKeyword.substring(0, 12) + "…";
            }
            String url = keyword.getUrl();
            View view = getLayoutInflater().inflate(R.layout.item_search_tags, null);
            AppCompatTextView tv_key = view.findViewById(R.id.tv_text);
            AppCompatImageView tv_tag = view.findViewById(R.id.iv_tag);
            tv_key.setText(show);
            // A URL-backed tag gets the highlighted background and a visible icon. INVISIBLE,
            // unlike GONE, still reserves the icon's space in other tags.
            if (StringUtil.isNotEmpty(url)) {
                tv_key.setBackgroundResource(R.drawable.bg_search_keyword_hasurl);
                tv_tag.setVisibility(View.VISIBLE);
            } else {
                tv_key.setBackgroundResource(R.drawable.selector_search_keyword);
                tv_tag.setVisibility(View.INVISIBLE);
            }
            flowLabel.addView(view);
            view.setLayoutParams(params);
            tv_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(v instanceof AppCompatTextView) || keyword == null) {
                        return;
                    }
                    // Only hot tags send the sensor click, labelled by whether the tag carries a
                    // URL.
                    if (type == 3) {
                        if (StringUtil.isNotEmpty(keyword.getUrl())) {
                            SensorDataWrapper.searchHotKeywordClick(finalKeyword, "资源位关键词");
                        } else {
                            SensorDataWrapper.searchHotKeywordClick(finalKeyword, "普通关键词");
                        }
                    }
                    // URL tags open their link and return before any mode handling, so the
                    // listener never hears about them and no search event is saved.
                    if (StringUtil.isNotEmpty(keyword.getUrl())) {
                        JumpManager.getInstance().jump(getActivityContext(), keyword.getUrl(), "FROM_SEARCH_HOT_KEY");
                        return;
                    }
                    if (mCurrentMode == 2) {
                        if (StringUtil.isNotEmpty(finalKeyword)) {
                            // Which event slot gets the keyword depends on which FlowLayout holds
                            // the tag. If neither matches, no event is saved. The
                            // first argument is "1" in mode 2 and "2" in mode 1.
                            if (flowLabel == mFlowSearchHistories) {
                                CustomEventSender.saveSearchEvent("1", "", "", finalKeyword, "", "");
                            } else if (flowLabel == mFlowHotSearches) {
                                CustomEventSender.saveSearchEvent("1", "", finalKeyword, "", "", "");
                            }
                        }
                        // The listener gets the keyword even when it is empty; only the event
                        // logging above checks for emptiness.
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, type);
                        }
                    } else if (mCurrentMode == 1) {
                        if (StringUtil.isNotEmpty(finalKeyword)) {
                            if (flowLabel == mFlowSearchHistories) {
                                CustomEventSender.saveSearchEvent("2", "", "", finalKeyword, "", "");
                            } else if (flowLabel == mFlowHotSearches) {
                                CustomEventSender.saveSearchEvent("2", "", finalKeyword, "", "", "");
                            }
                        }
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, type);
                        }
                    } else if (mCurrentMode == 3) {
                        // Modes 3 to 6 forward the keyword without saving any search event.
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, type);
                        }
                    } else if (mCurrentMode == 4) {
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, type);
                        }
                    } else if (mCurrentMode == 5) {
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, type);
                        }
                    } else if (mCurrentMode == 6) {
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, type);
                        }
                    }
                }
            });
        }
    }

    /**
     * The clear event is logged when the dialog opens, before the user confirms, and only in modes
     * 2 and 1. It uses "1" in the last slot.
     */
    @OnClick({R2.id.btn_clear_search_history})
    public void onClickClearSearchHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("即将清空全部历史搜索记录，该操作不可恢复哦。");
        if (mCurrentMode == 2) {
            CustomEventSender.saveSearchEvent("1", "", "", "", "", "1");
        } else if (mCurrentMode == 1) {
            CustomEventSender.saveSearchEvent("2", "", "", "", "", "1");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm, all stored history is deleted, and the row is emptied and hidden
                // directly rather than reloaded through refreshHistoryList.
                SearchHistoryUnitDaoHelper.getInstance().deleteAll();
                mFlowSearchHistories.removeAllViews();
                ((View) mFlowSearchHistories.getParent()).setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog. History and the clear event already logged
                // stay as they are.
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // A touch outside the dialog does not close it, so the user must pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void setOnSearchKeyClickListener(SearchKeyClickListener listener) {
        this.listener = listener;
    }
}
