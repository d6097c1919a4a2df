/*
 * Shows a placeholder page in the play-list pager when there are no saved lists. newInstance
 * builds a stub list record so that the base class gets its arguments, and onCreateView inflates a
 * white card with rounded corners. The close button dismisses the host dialog through
 * mIPlayListDialog, which the host sets when this fragment attaches.
 */
package io.zaltevia.lib.basic.playlist.base.ui.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.view.ShapeBuilder;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.R;

public class EmptyPlayListFragment extends PlayListBaseFragment {

    public static PlayListBaseFragment newInstance(){
        // The stub record has a null first field and empty strings; its list name is "当前播放", the
        // same name the host gives a single page.
        PlayListTB playListTB = new PlayListTB(null, 1, 1, "", "", "", "", "当前播放", false);
        PlayListBaseFragment fragment = new EmptyPlayListFragment();
        return setArguments(fragment, playListTB, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_list_empty, container, false);
        View clRoot = view.findViewById(R.id.cl_root);
        View tvClose = view.findViewById(R.id.tv_close);

        // The 10dp corner radius is converted to pixels for the device density before the white
        // rectangle is drawn as the root's background.
        ShapeBuilder.builder()
                .type(GradientDrawable.RECTANGLE)
                .solid(getResources().getColor(R.color.white))
                .radius(DensityUtil.dpToPx(getContext(), 10))
                .into(clRoot);

        tvClose.setOnClickListener(v -> dismissDialog(v));

        return view;
    }

    private void dismissDialog(View view) {
        // mIPlayListDialog stays null until the host attaches this fragment, so a tap before then
        // does nothing.
        if(mIPlayListDialog != null) {
            mIPlayListDialog.dismiss();
        }
    }
}
