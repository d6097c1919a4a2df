/*
 * Shows one tab's list of areas and reports the user's pick to the hosting activity. newInstance
 * packs the tab position and area list into the arguments, and onCreateView reads them back and
 * fills a QuickAdapter. Each row tap marks that area as selected, redraws the list and, 100 ms
 * later, calls the activity's AreaFragmentListener with the tab position and the area. The host
 * activity must implement that interface.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AreaModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表
 */

public class AreaFragment extends SkeletonBaseFragment {
    private static final String TAB_POSITION = "TAB_POSITION";
    private static final String AREA_MODEL_LIST = "AREA_MODEL_LIST";

    @BindView(R.id.recycleview)
    public RecyclerView mRecycler;

    private QuickAdapter<AreaModel> mAdapter;
    private AreaFragmentListener mAreaFragmentListener;

    private List<AreaModel> mAreaModels;
    private int mCurrentTabPosition;
    /**
     * A value of -1 means nothing is selected yet; a row is highlighted when its code equals this
     * value.
     */
    private long mSelectAreaCode = -1;

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickAdapter<AreaModel>(getActivity(), R.layout.item_area) {
            @Override
            public void convert(BaseAdapterHelper helper, final AreaModel data) {
                helper.setText(R.id.tv_name, data.name);
                // The selected row uses the default text color and shows the check icon; all other
                // rows use the secondary color and hide it.
                helper.setTextColorRes(R.id.tv_name, data.code == mSelectAreaCode ? R.color.default_text : R.color.sub_default_text);
                helper.setVisible(R.id.iv_select, data.code == mSelectAreaCode);
                helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is stored before the redraw so convert sees the new selection.
                        // The listener is then called 100 ms after the redraw is requested.
                        mSelectAreaCode = data.code;
                        mAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAreaFragmentListener.onClickArea(mCurrentTabPosition, data);
                            }
                        }, 100);

                    }
                });
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * serializable, or this cast throws ClassCastException.
     */
    public static AreaFragment newInstance(int currentTabPosition, List<AreaModel> area) {
        AreaFragment fragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_POSITION, currentTabPosition);
        bundle.putSerializable(AREA_MODEL_LIST, (Serializable) area);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement
        // AreaFragmentListener.
        mAreaFragmentListener = (AreaFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_area_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Without arguments, the tab position stays 0 and mAreaModels stays null, and replaceAll
        // still receives that null.
        if (getArguments() != null) {
            mCurrentTabPosition = getArguments().getInt(TAB_POSITION);
            mAreaModels = (List<AreaModel>) getArguments().getSerializable(AREA_MODEL_LIST);
        }
        // The adapter has to exist before replaceAll is called on it.
        initAdapter();
        mAdapter.replaceAll(mAreaModels);
        return rootView;
    }

    public interface AreaFragmentListener {
        void onClickArea(int tabPosition, AreaModel areaModel);
    }
}
