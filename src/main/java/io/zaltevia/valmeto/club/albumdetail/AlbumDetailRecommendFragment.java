/*
 * Shows the related albums of an AlbumDetailResponseModel as a three-column grid, with a
 * placeholder text when there are none. newInstance packs the model and a minimum height into the
 * arguments, and onCreateView reads both back. onCreateView styles the title and grid, adds an
 * empty-state TextView beside the grid and hands the albums to RecommendAdapter. Each cell loads
 * its cover with Picasso. A tap on a cell records a click event, notifies ContentRouter and opens
 * that album's detail screen.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.BaseFragment;
import io.zaltevia.baselibrary.ActivityNavigator;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.ContentRouter;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.valmeto.view.NoScrollGridView;
import io.valmeto.sdk.ubt.collect.UbtCollector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumDetailRecommendFragment extends BaseFragment {

    private static final String KEY_MIN_HEIGHT = "min_height";
    /**
     * Argument key for the serialized model. newInstance writes it and onCreateView reads it, so
     * both must use the same value.
     */
    private static String KEY_DATA = "data";
    private TextView titleView;
    private NoScrollGridView gridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.album_detail_recommend, container, false);
        bindViews(rootView);

        titleView.setText("相关推荐");
        gridView.setNumColumns(3);
        // Spacing and padding are given in dp and turned into pixels for the device's density by
        // DensityUtils.
        gridView.setVerticalSpacing(DensityUtils.dpToPx(getContext(), 20));
        gridView.setHorizontalSpacing(DensityUtils.dpToPx(getContext(), 50));
        gridView.setPadding(DensityUtils.dpToPx(getContext(), 25), DensityUtils.dpToPx(getContext(), 30), DensityUtils.dpToPx(getContext(), 25), DensityUtils.dpToPx(getContext(), 30));

        // Needs the fragment to have been built through newInstance, because both the model and
        // the minimum height come from the arguments bundle.
        AlbumDetailResponseModel model = (AlbumDetailResponseModel) getArguments().getSerializable(KEY_DATA);
        // The empty view is created in code and added to the grid's parent. setEmptyView only
        // toggles the view's visibility, so the view must already sit in the layout.
        TextView emptyView = new TextView(getContext());
        emptyView.setText("暂无相关推荐");
        emptyView.setTextColor(getResources().getColor(R.color.base_B2B2B2));
        emptyView.setLineSpacing(0, 2f);
        emptyView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        emptyView.setPadding(0, DensityUtils.dpToPx(getContext(), 60), 0, DensityUtils.dpToPx(getContext(), 60));
        ((ViewGroup) gridView.getParent()).addView(emptyView);
        // A value of -1, also the default when the key is missing, leaves the parent alone. Any
        // other value becomes the parent's minimum height; for example, newInstance(model, 600)
        // makes it at least 600 tall. The value is used as given, with no dp conversion.
        int minHeight = getArguments().getInt(KEY_MIN_HEIGHT, -1);
        if (minHeight != -1) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight);
            ((ViewGroup) gridView.getParent()).setMinimumHeight(minHeight);
        }
        // With an empty album list, the grid hides itself and the empty view shows instead.
        gridView.setEmptyView(emptyView);
        // The adapter calls addAll on this list, so getRecommendAlbums must not return null.
        gridView.setAdapter(new RecommendAdapter(getContext(), model.getRecommendAlbums()));
        return rootView;
    }

    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.title);
        gridView = (NoScrollGridView) rootView.findViewById(R.id.grid_view);
    }

    /**
     * Being a static class, the adapter has no link to the fragment. It holds the context only
     * weakly and copies the albums into its own list, so later changes to the model's list don't
     * reach it.
     */
    private static class RecommendAdapter extends BaseAdapter {

        private final WeakReference<Context> contextRef;
        private final List<AlbumDetailResponseModel.RecommendAlbums> albums = new ArrayList<>();

        public RecommendAdapter(Context context, List<AlbumDetailResponseModel.RecommendAlbums> albums) {
            this.contextRef = new WeakReference<>(context);
            this.albums.addAll(albums);
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the album at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View spawnView, final ViewGroup parent) {
            final AlbumDetailResponseModel.RecommendAlbums album = albums.get(position);
            // No recycled cell: inflate one and attach a holder, so the shared getTag below works
            // in both cases.
            if (null == spawnView) {
                spawnView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_detail_recommend, parent, false);
                AlbumViewHolder viewHolder = new AlbumViewHolder(spawnView);
                spawnView.setTag(viewHolder);
            }
            AlbumViewHolder viewHolder = (AlbumViewHolder) spawnView.getTag();
            // The placeholder colour shows while the cover loads and covers the old image on a
            // recycled cell.
            Picasso.get().load(album.getCoverImage()).placeholder(R.color.input_placeholder).into(viewHolder.coverImage);
            viewHolder.titleText.setText(album.getTitle());
            // The listener is replaced on every bind so a recycled cell always opens the album it
            // currently shows.
            spawnView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UbtCollector.recommendAlbumClick(StringUtils.valueOf(album.getId()));
                    ContentRouter.onRecommendAlbumClick(album.getId());
                    // contextRef.get() returns null once the context has been collected, and that
                    // null is passed on as it is.
                    ActivityNavigator.openAlbumDetail(contextRef.get(), album.getId());
                }
            });
            return spawnView;
        }
    }

    /**
     * Caches the two findViewById lookups per cell, so they run once per inflated view rather than
     * on every bind.
     */
    private static class AlbumViewHolder {
        private ImageView coverImage;
        private TextView titleText;

        public AlbumViewHolder(View rootView) {
            coverImage = (ImageView) rootView.findViewById(R.id.iv_album_img);
            titleText = (TextView) rootView.findViewById(R.id.tv_album_name);
        }
    }

    /**
     * The model is stored with putSerializable and read back in onCreateView. Pass -1 as minHeight
     * to leave the grid parent's minimum height unchanged.
     */
    public static Fragment newInstance(AlbumDetailResponseModel model, int minHeight) {
        Fragment fragment = new AlbumDetailRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, model);
        bundle.putInt(KEY_MIN_HEIGHT, minHeight);
        fragment.setArguments(bundle);
        return fragment;
    }
}
