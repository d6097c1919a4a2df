/*
 * Shows a list of medals as a three-column grid, one card per MedalInfoModel, and opens the medal
 * detail screen when a card is tapped. onCreateView inflates the layout, binds the views and
 * builds the adapter, and setData then replaces the adapter's contents, so data can only appear
 * once the view exists. Each card's look depends on the medal's status: status 1 shows the
 * progress bar in place of the description, and status 2 with the medal not yet shared also shows
 * a "+points" label.
 */
package io.zaltevia.valmeto.club.medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.progressbar.MedalProgressBar;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.MedalInfoModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

import java.util.List;

public class ReadTeamFragment extends SkeletonBaseFragment {
    @BindView(R.id.fragment_first_page_read_team_rcv_medal)
    public RecyclerView mRcvMedal;
    private QuickAdapter<MedalInfoModel> mMedalAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_team, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, because initAdapter uses mRcvMedal.
        initAdapter();
        return view;
    }

    private void adapterView(BaseAdapterHelper helper, final MedalInfoModel item) {
        // Example: status 1 shows the progress bar and hides the description; status 2 with
        // isShared false shows the description and the "+" points label; status 2 already shared
        // hides the label.
        helper.setText(R.id.txt_integral, "+" + item.getSharePoint()).setVisible(R.id.txt_integral, (item.getStatus() == 2 && !item.isShared())).setText(R.id.txt_title, item.getName()).setText(R.id.txt_detail, item.getMedalDescription()).setVisible(R.id.txt_detail, item.getStatus() != 1).setVisible(R.id.pb_learn, item.getStatus() == 1);
        if (StringUtil.isNotEmpty(item.getLogoUrl())) {
            Picasso.get().load(item.getLogoUrl()).into(helper.getImageView(R.id.img_medal));
        } else {
            // Cancelling first stops an earlier Picasso load on a recycled view from later
            // replacing the fallback image.
            Picasso.get().cancelRequest(helper.getImageView(R.id.img_medal));
            helper.setImageResource(R.id.img_medal, R.mipmap.medal_share_obtained);
        }

        final MedalProgressBar progressBar = (MedalProgressBar) helper.getView(R.id.pb_learn);
        // Float division of the current count by the required count, e.g. 3 of 4 gives 0.75; a
        // zero required count does not throw.
        progressBar.setProgress((float) item.getCurrentConditionCount() / (float) item
                .getMedalConditionCount());

        helper.setOnClickListener(R.id.rel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag passed here is status == 2, computed at click time from the item
                // captured for this card.
                MedalDetailFragment.launch(getActivity(), item.getId(), item.getDetailLogoUrl(), item
                        .getMedalDescription(), item.getStatus() == 2, item.isShared(), item.getName());
            }
        });
    }

    private void initAdapter() {
        // Three columns per row; the divider rule in convert depends on this count.
        mRcvMedal.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mMedalAdapter = new QuickAdapter<MedalInfoModel>(getActivityContext(), R.layout.item_my_medal) {
            @Override
            public void convert(final BaseAdapterHelper helper, final MedalInfoModel singleMedal) {

                // The line view is shown only for positions 0 to 2, which with three columns is
                // the first row.
                helper.setVisible(R.id.line, helper.getPosition() < 3);
                adapterView(helper, singleMedal);
            }
        };
        mRcvMedal.setAdapter(mMedalAdapter);
    }

    public void setData(List<MedalInfoModel> items) {
        // Null lists are ignored, and so is any call made before onCreateView; the previous items
        // stay in place. An empty list empties the page.
        if (mMedalAdapter == null || items == null) {
            return;
        }
        mMedalAdapter.replaceAll(items);
    }
}
