/*
 * Shows a full-screen dialog that lists sort options from a string array, highlights the option
 * whose index was passed in, and reports the tapped index to the host activity. show() puts the
 * current index into the arguments. onCreateView binds the views and builds the list, reading that
 * index back. Tapping a row notifies the listener and dismisses the dialog. Tapping cancel or the
 * parent container only dismisses it.
 */
package io.zaltevia.valmeto.activity.booklist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.CommonRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectBookSortDialogFragment extends SkeletonBaseDialogFragment {

    /**
     * Argument key for the index of the currently chosen sort option; initSortList reads it with a
     * default of 0.
     */
    public static final String KEY_SELECT_POSITION = "select_position";
    public static final int REQUEST_CODE_SORT = 1004;
    /**
     * Taken from the host context in onAttach and null-checked before each call in the row click
     * handler.
     */
    private SortSelectListener mListener;

    public interface SortSelectListener {
        void onSortSelected(int position);
    }

    @InjectView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Index of the highlighted row, compared with each holder's position whenever a row is bound.
     */
    private int mSelectedPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_book_sort_dialog, container, false);
        ButterKnife.inject(this, view);
        initSortList();
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement SortSelectListener, so
        // every host activity must implement it.
        mListener = (SortSelectListener) activity;
    }

    @OnClick({R.id.cl_parent, R.id.txt_cancel})
    public void onclickClose(){
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen in both directions, dims what lies behind
        // it to 0.8, and makes the window background transparent so the layout supplies all
        // visible drawing.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.8f;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.PayWindowAnimation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initSortList() {
        // getArguments() is used without a null check, so the fragment needs arguments, as show()
        // provides; a missing key falls back to row 0.
        mSelectedPosition = getArguments().getInt(KEY_SELECT_POSITION, 0);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonRecyclerAdapter<String> adapter = new CommonRecyclerAdapter<String>(getActivity(), R.layout.item_pop_sprner) {

            @Override
            protected void convert(RecyclerViewHolder holder, String s) {
                // Check mark, text color and bold weight all follow one test, position ==
                // mSelectedPosition; with mSelectedPosition 2, only the third row is checked,
                // drawn in default_text color and bold.
                holder.setText(R.id.txt_content, s)
                        .setChecked(R.id.img_select, holder.getPosition() == mSelectedPosition)
                        .setOnClickListener(R.id.rel, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (mListener != null) {
                                    // Reports the row's adapter position, which equals its index
                                    // in the string array because the list is built in array
                                    // order.
                                    mListener.onSortSelected(holder.getPosition());
                                }
                                // Dismisses whether or not a listener is present.
                                dismiss();
                            }
                        });
                // Both colors are set explicitly because view holders are recycled, so a reused
                // row would otherwise keep the highlight of its earlier position.
                holder.findTextView(R.id.txt_content).setTextColor(holder.getPosition() == mSelectedPosition ? context.
                        getResources().getColor(R.color.default_text) : context.getResources().getColor(R.color.gray));
                holder.findTextView(R.id.txt_content).getPaint().setFakeBoldText(holder.getPosition() == mSelectedPosition);
            }
        };
        mRecycler.setAdapter(adapter);
        // Copies the array into the list in order, so row index equals array index, the index that
        // mSelectedPosition and onSortSelected use.
        String[] sortTypeArr = getResources().getStringArray(R.array.book_list_search_type);
        List<String> sortTypeList = new ArrayList<>();
        for (int index = 0; index < sortTypeArr.length; index++) {
            sortTypeList.add(sortTypeArr[index]);
        }
        adapter.setData(sortTypeList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecycler once the view is destroyed, so the fragment stops referencing the old
        // view tree.
        ButterKnife.reset(this);
    }

    /**
     * Creates a new dialog with selectPosition as its argument and shows it under the tag
     * SelectBookSortDialogFragment, then reports the same show to VdsAgent with that manager and
     * tag.
     */
    public static void show(FragmentActivity activity, int selectPosition) {
        Bundle args = new Bundle();
        args.putInt(KEY_SELECT_POSITION, selectPosition);

        DialogFragment selectDialog = new SelectBookSortDialogFragment();
        selectDialog.setArguments(args);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        selectDialog.show(fragmentManager, "SelectBookSortDialogFragment");
        VdsAgent.showDialogFragment(selectDialog,fragmentManager,"SelectBookSortDialogFragment");
    }
}
