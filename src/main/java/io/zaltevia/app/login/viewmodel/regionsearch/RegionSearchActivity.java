/*
 * Lets the user find a region by typing part of its name and return it to the caller. init loads
 * the full region list once. It wires a RecyclerView to a separate result list that the adapter
 * shares by reference, so each text change clears and refills that list in place and then notifies
 * the adapter. The clear button empties both the results and the input, and cancel just closes the
 * screen. Tapping a result hands it to RegionUtil, sets RESULT_OK and finishes.
 */
package io.zaltevia.app.login.viewmodel.regionsearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.databinding.ActivityRegionSearchBinding;
import io.zaltevia.app.login.viewmodel.region.OnItemClickListener;
import io.zaltevia.lib.basic.base.activity.RxDataBindingActivity;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.util.RegionUtil;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@Route(path = "/login/RegionSearchActivity")
public class RegionSearchActivity extends RxDataBindingActivity<ActivityRegionSearchBinding>
        implements OnItemClickListener {


    /**
     * Result list shared with the adapter; it has to be changed in place, since the adapter keeps
     * the reference it was built with and would not see a replacement list.
     */
    private List<RegionModel> loadList;
    private RegionSearchAdapter adapter;
    private LinearLayoutManager mManager;
    @SuppressLint("CheckResult")
    @Override
    public void init() {
        loadList = new ArrayList<>();
        // The full region list, captured by the text listener and only read while filtering.
        List<RegionModel> regions = RegionUtil.getRegionList();
        adapter = new RegionSearchAdapter(loadList);
        adapter.setOnItemClickListener(this);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDataBinding.rvSearchRegions.setLayoutManager(mManager);
        mDataBinding.rvSearchRegions.setAdapter(adapter);

        // Clearing the results first and then the text also fires the text listener with an empty
        // value, which hides the clear button.
        RxViewUtils.click(this, mDataBinding.acIvClear).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                loadList.clear();
                adapter.notifyDataSetChanged();
                mDataBinding.acEtMsg.setText(null);
            }
        });
        RxViewUtils.click(this, mDataBinding.acTvCancel).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                finish();
            }
        });
        // Bound to the lifecycle so the subscription ends with the activity; it emits the current
        // text once on subscribe as well as on each change.
        RxTextView.textChanges(mDataBinding.acEtMsg).compose(bindToLifecycle()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence sequence) throws Exception {
                // An empty query shows no results rather than the whole list.
                if (TextUtils.isEmpty(sequence)) {
                    RxView.visibility(mDataBinding.acIvClear).accept(false);
                    loadList.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                // drop the results of the previous query before matching again
                loadList.clear();
                for (RegionModel model : regions) {
                    // Case-sensitive substring match kept in list order, e.g. the query "an" keeps
                    // "Japan" and "Canada" but not "Andorra".
                    if (model.name.contains(sequence)) {
                        loadList.add(model);
                    }
                }
                // With no match a short message is shown, and the emptied list is still displayed.
                if (loadList.size()==0)shortShow("找不到所搜索的国家");
                RxView.visibility(mDataBinding.acIvClear).accept(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder().setContentView(R.layout.activity_region_search).build();
    }

    @Override
    public void onDestroy() {
        // Fields are released after the base class has torn down; mManager also drops its child
        // views.
        super.onDestroy();
        if (loadList != null) {
            loadList.clear();
            loadList = null;
        }
        if (adapter != null){
            adapter = null;
        }
        if (mManager != null){
            mManager.removeAllViews();
            mManager = null;
        }
    }

    @Override
    public void onItem(RegionModel model) {
        Intent intent = new Intent();
        // The selection goes through RegionUtil; the result intent itself carries no extras.
        RegionUtil.onRegionSelected(model);
        setResult(RESULT_OK, intent);
        finish();
    }
}
