/*
 * Shows the default state of the search page: a flow of hot keywords read from server-side config
 * and a flow of up to ten recent keywords from the local history DAO. Each keyword becomes a
 * styled text chip. Tapping a chip may log a search event, depending on mCurrentMode, and reports
 * the keyword with a source type to the SearchKeyClickListener, which also receives the first hot
 * keyword as the search hint. onCreateView binds the views first, then builds both flows. Either
 * section is hidden when it has no keywords.
 */
package io.zaltevia.valmeto.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.FlowLayout;
import io.zaltevia.bean.SearchHistoryUnit;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.dao.SearchHistoryUnitDaoHelper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.Collections;
import java.util.List;

public class SearchDefaultFragment extends SkeletonBaseFragment {

    /**
     * Splits the single config string into hot keywords.
     */
    private static final String KEYWORD_SEPARATOR = ",";

    @InjectView(R.id.flow_hot_searches)
    FlowLayout mFlowHotSearches;
    @InjectView(R.id.layout_hot_search)
    LinearLayoutCompat mLayoutHotSearch;
    @InjectView(R.id.btn_clear_search_history)
    AppCompatImageView mBtnClearSearchHistory;
    @InjectView(R.id.flow_search_histories)
    FlowLayout mFlowSearchHistories;
    @InjectView(R.id.layout_history_search)
    LinearLayoutCompat mLayoutHistorySearch;

    /**
     * Receives chip taps and the hint. It may be null, and every call on it is guarded.
     */
    SearchKeyClickListener listener;
    /**
     * Defaults to 2. Modes 1 and 2 log a search event before forwarding a tap, modes 3 to 5 only
     * forward it, and any other value makes taps do nothing.
     */
    private int mCurrentMode = 2;

    public void setCurrentMode(int mode) {
        mCurrentMode = mode;
    }

    public void setOnSearchKeyClickListener(SearchKeyClickListener listener) {
        this.listener = listener;
    }


    /**
     * Keywords from the history list are of type 4, all others of type 3.
     */
    private int getType(View view) {
        ViewParent parent = view.getParent();
        if (mFlowSearchHistories == parent) {
            return 4;
        }
        return 3;
    }

    private void reloadUI() {
        //hot search keyword
        String[] keywords = ServerSideConfigManager.getInstance().loadConfig().getStringArray("search.index.hotkeywords", KEYWORD_SEPARATOR);
        setKeywordFlowLayout(mFlowHotSearches, keywords, "hot");

        //The search hint is the first hot keyword.
        if (listener != null) {
            // With no hot keywords the hint is set to an empty string rather than skipped.
            listener.onHintSet((keywords != null && keywords.length != 0) ? keywords[0] : "");
        }

        //history search
        refreshHistoryList();
    }

    /**
     * Rebuilds one flow from scratch. Removing old chips first keeps a repeated call from
     * duplicating them. The layout's parent must be a View, since its visibility is what shows or
     * hides the whole section.
     */
    private void setKeywordFlowLayout(FlowLayout keywordLayout, String[] keywords, final String tag) {
        View parentView = (View) keywordLayout.getParent();
        keywordLayout.removeAllViews();
        if (keywords == null || keywords.length == 0) {
            parentView.setVisibility(View.GONE);
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        // One LayoutParams instance, with both values at 10 dp converted to pixels, is shared by
        // every chip in this flow.
        FlowLayout.LayoutParams parms = new FlowLayout.LayoutParams(DensityUtil.dpToPx(getActivityContext(), 10), DensityUtil.dpToPx(getActivityContext(), 10));

        for (String originKey : keywords) {

            // Strips highlight tags, so "<em>ab</em>c" becomes "abc". This cleaned keyword, not
            // the shortened label, is what a tap reports.
            final String finalKeyword = originKey.replace("<em>", "").replace("</em>", "");
            String finalKeywordStr;
            // Labels longer than six characters are cut: "abcdefgh" shows as "abcdef…", while a
            // tap still sends "abcdefgh".
            if (StringUtil.isNotEmpty(finalKeyword) && finalKeyword.length() > 6) {
                finalKeywordStr = finalKeyword.substring(0, 6) + "…";
            } else {
                finalKeywordStr = finalKeyword;
            }
            AppCompatTextView tv = new AppCompatTextView(new ContextThemeWrapper(getActivityContext(), R.style.SearchKeyword_style));
            tv.setText(finalKeywordStr);
            // Marks the chip as "hot" or "history", after the caller's argument.
            tv.setTag(tag);
            keywordLayout.addView(tv);
            // The shared params are applied after addView, so they replace any defaults the flow
            // assigned.
            tv.setLayoutParams(parms);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!(view instanceof AppCompatTextView)) {
                        return;
                    }
                    AppCompatTextView textView = (AppCompatTextView) view;
                    // Mode 2 logs with first argument "1" and mode 1 with "2". A history keyword
                    // goes in the fourth argument and a hot keyword in the third. Empty keywords
                    // are not logged but are still forwarded.
                    if (mCurrentMode == 2) {
                        if (StringUtil.isNotEmpty(finalKeyword)) {
                            if (textView.getParent() == mFlowSearchHistories) {
                                CustomEventSender.saveSearchEvent("1", "", "", finalKeyword, "", "");
                            } else if (textView.getParent() == mFlowHotSearches) {
                                CustomEventSender.saveSearchEvent("1", "", finalKeyword, "", "", "");
                            }
                        }
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, getType(view));
                        }
                    } else if (mCurrentMode == 1) {
                        if (StringUtil.isNotEmpty(finalKeyword)) {
                            if (textView.getParent() == mFlowSearchHistories) {
                                CustomEventSender.saveSearchEvent("2", "", "", finalKeyword, "", "");
                            } else if (textView.getParent() == mFlowHotSearches) {
                                CustomEventSender.saveSearchEvent("2", "", finalKeyword, "", "", "");
                            }
                        }
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, getType(view));
                        }
                    } else if (mCurrentMode == 3) {
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, getType(view));
                        }
                    } else if (mCurrentMode == 4) {
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, getType(view));
                        }
                    } else if (mCurrentMode == 5) {
                        if (listener != null) {
                            listener.onSearchKeyClick(finalKeyword, getType(view));
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_clear_search_history)
    public void onClickClearSearchHistory() {
        // The event is logged as soon as the dialog opens, before the user confirms or cancels.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("即将清空全部历史搜索记录，该操作不可恢复哦。");
        if (mCurrentMode == 2) {
            CustomEventSender.saveSearchEvent("1", "", "", "", "", "1");
        } else if (mCurrentMode == 1) {
            CustomEventSender.saveSearchEvent("2", "", "", "", "", "1");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Only the confirm button deletes anything. It removes every stored row, then
                // empties and hides the history section; the hot section is untouched.
                SearchHistoryUnitDaoHelper.getInstance().deleteAll();
                mFlowSearchHistories.removeAllViews();
                View parentView = (View) mFlowSearchHistories.getParent();
                parentView.setVisibility(View.GONE);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        // With outside taps disabled, the dialog closes only through its buttons or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_search_unit_default, null);
        // Binding must come before reloadUI, which reads the injected flows and their parents.
        ButterKnife.inject(this, view);
        reloadUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once the view hierarchy is gone.
        ButterKnife.reset(this);
    }

    /**
     * Reads all history from the DAO and rebuilds the history flow. When there is no data, items
     * stays null and the section is hidden.
     */
    public void refreshHistoryList() {
        String[] items = null;
        List<SearchHistoryUnit> mDatas =
                SearchHistoryUnitDaoHelper.getInstance().getAllData();

        if (mDatas != null && !mDatas.isEmpty()) {
            //倒序
            Collections.reverse(mDatas);

            // After the reverse, the cap keeps the last ten entries of getAllData's order. With 15
            // entries, the chips show entries 15 down to 6.
            int maxHistorySize = 10;
            int size = mDatas.size() > maxHistorySize ? maxHistorySize : mDatas.size();
            items = new String[size];
            for (int i = 0; i < size; i++) {
                SearchHistoryUnit item = mDatas.get(i);
                items[i] = item.getKeyword();
            }
        }

        setKeywordFlowLayout(mFlowSearchHistories, items, "history");
    }

    /**
     * Implemented by the host. type is 4 for a history chip and 3 for a hot chip, as chosen by
     * getType.
     */
    public interface SearchKeyClickListener {
        void onSearchKeyClick(String keyword, int type);

        void onHintSet(String keyword);
    }
}
