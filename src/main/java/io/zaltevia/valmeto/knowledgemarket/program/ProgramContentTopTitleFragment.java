/*
 * Shows a row of tabs, one per content type of a program, with one tab marked as selected by
 * content id. The selected id starts from the "id" argument and is reported to the host activity,
 * which must implement TabSelectListener, as soon as the list is set up. showTitles later replaces
 * the titles and the selected id. Tapping a different tab moves the selection, tells the listener
 * and redraws all tabs.
 */
package io.zaltevia.valmeto.knowledgemarket.program;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.CommonRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.ProgramContentTopTitleModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目详情上方标题
 */

public class ProgramContentTopTitleFragment extends SkeletonBaseFragment implements ProgramContentTopTitleView {
    private RecyclerView recyclerView;
    private long selectedId;
    private List<ProgramContentTopTitleModel> titles = new ArrayList<>();
    private CommonRecyclerAdapter<ProgramContentTopTitleModel> adapter;
    private TabSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_content_top_title, container, false);
        bindViews(view);
        setupRecycler();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes a host activity without TabSelectListener throw ClassCastException on
        // attach.
        listener = (TabSelectListener) context;
    }

    private void bindViews(View view) {
        // The arguments must be present, and a missing "id" key reads as 0.
        selectedId =  getArguments().getLong("id");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
    }

    private void setupRecycler() {
        adapter = new CommonRecyclerAdapter<ProgramContentTopTitleModel>(getHostActivity(), R.layout.item_program_content_top_title_fragment) {
            @Override
            protected void convert(final RecyclerViewHolder holder, final ProgramContentTopTitleModel model) {
                // Position picks the shape: the first tab gets the start background with a right
                // divider, the last gets the end background without one, and the others get the
                // middle background with a divider.
                if (holder.getItemPosition() == 0) {
                    holder.setBackgroundRes(R.id.tab_title, R.drawable.book_details_tab_start_bg)
                            .setVisible(R.id.line_right, true);
                } else if (holder.getItemPosition() == titles.size() - 1) {
                    holder.setBackgroundRes(R.id.tab_title, R.drawable.book_details_tab_end_bg)
                            .setVisible(R.id.line_right, false);
                } else {
                    holder.setBackgroundRes(R.id.tab_title, R.drawable.book_details_tab_middle_bg)
                            .setVisible(R.id.line_right, true);
                }
                holder.setText(R.id.tab_title, typeLabel(model.getType()))
                        .setOnClickListener(R.id.tab_title, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                // Tapping the tab that is already selected does nothing; otherwise
                                // notifyDataSetChanged rebinds every tab, so only the tapped one
                                // shows as selected.
                                if (selectedId != model.getId()) {
                                    selectedId = model.getId();
                                    listener.onTitleSelected(model.getId());
                                    notifyDataSetChanged();
                                }
                            }
                        })
                        .getView(R.id.tab_title).setSelected(model.getId() == selectedId);
            }
        };

        // Six columns: with exactly two titles each takes 3 columns, and any other count takes 2
        // each, so three tabs fill one row (3 × 2 = 6) and a fourth starts a new row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return titles.size() == 2 ? 3 : 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Reports the initial selection before any titles arrive, so the host can load that
        // content right away.
        listener.onTitleSelected(selectedId);
    }

    /**
     * Type 1, 2 and 3 each map to a fixed label; any other type gives an empty string.
     */
    private String typeLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = "图文";
                break;
            case 2:
                label = "音频";
                break;
            case 3:
                label = "视频";
                break;
        }
        return label;
    }

    public interface TabSelectListener {

        void onTitleSelected(long contentId);
    }

    @Override
    public void showTitles(List<ProgramContentTopTitleModel> models, long contentId) {
        // titles is always replaced, even for a null or one-item list, but the adapter gets data
        // only when there are at least two titles; otherwise the row is hidden.
        this.selectedId = contentId;
        titles = models;
        if (models != null && models.size() > 1) {
            adapter.setData(models);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
