/*
 * Shows one linked item, either as a single book or article card (mClRoot) or as a book-list card
 * (mClBookList), and opens the matching screen when the card is tapped. newInstance creates the
 * fragment empty, and onCreateView binds its views and copies mClRoot's constraints. Nothing is
 * filled in until the host calls setDetailModel, which runs updateViews: it picks a layout by
 * detailModel.relationType, loads the cover, sets the texts and installs the click listeners.
 * onDestroyView unbinds the views, so setDetailModel is only usable between onCreateView and
 * onDestroyView.
 */
package io.zaltevia.valmeto.contentactivty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.baselibrary.ContentNavigator;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.valmeto.sdk.ubt.collect.UbtCollector;

public class ContentConfigFragment extends SkeletonBaseFragment {

    @InjectView(R.id.tv_read_count)
    TextView mTvReadCount;

    @InjectView(R.id.iv_book)
    ImageView mIvBook;

    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.tv_author)
    TextView mTvAuthor;

    @InjectView(R.id.cl_root)
    ConstraintLayout mClRoot;

    @InjectView(R.id.iv_book_list)
    ImageView mIvBookList;

    @InjectView(R.id.tv_book_list_title)
    TextView mTvBookListTitle;

    @InjectView(R.id.tv_book_list_sub_title)
    TextView mTvBookListSubTitle;

    @InjectView(R.id.tv_book_list_count)
    TextView mTvBookListCount;

    @InjectView(R.id.cl_book_list)
    ConstraintLayout mClBookList;

    /**
     * Set only through setDetailModel. updateViews and both click listeners read it, and the
     * listeners read it at tap time, so a later setDetailModel also changes what an already shown
     * card opens.
     */
    private ContentDetailModel detailModel;

    /**
     * Copy of mClRoot's constraints taken in onCreateView. updateViews changes only the iv_book
     * ratio on it and applies it back, so every other constraint stays as inflated.
     */
    private ConstraintSet constraintSet;

    /**
     * Takes no arguments; the data arrives later through setDetailModel.
     */
    public static ContentConfigFragment newInstance() {
        return new ContentConfigFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GrowingIO.getInstance().ignoreFragment(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_config, container, false);
        ButterKnife.inject(this, view);

        // Must run after ButterKnife.inject, because clone reads from the bound mClRoot;
        // updateViews needs this copy to exist.
        constraintSet = new ConstraintSet();
        constraintSet.clone(mClRoot);

        return view;

    }

    /**
     * Requires detailModel to be non-null and the views to be bound. Type 1 and types 2/3 differ
     * only in the cover ratio and whether the author line shows, while type 4 swaps which card is
     * visible. A relationType outside 1 to 4 matches no case, so visibilities and the cover ratio
     * stay as they were, and it then takes the else branch below and loads into mIvBook.
     */
    private void updateViews() {
        switch (detailModel.relationType) {
            case RelationType.TYPE_DETAIL:
                constraintSet.setDimensionRatio(R.id.iv_book, getString(R.string.book_image_ratio));
                constraintSet.applyTo(mClRoot);

                mTvAuthor.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvAuthor, View.VISIBLE);
                mTvAuthor.setText(detailModel.bindingAuthorName);
                mClRoot.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mClRoot, View.VISIBLE);
                mClBookList.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mClBookList, View.GONE);
                break;
            case RelationType.TYPE_ARTICLE_ALT:
            case RelationType.TYPE_ARTICLE:
                constraintSet.setDimensionRatio(R.id.iv_book, "1:1");
                constraintSet.applyTo(mClRoot);

                mTvAuthor.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvAuthor, View.GONE);
                mClRoot.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mClRoot, View.VISIBLE);
                mClBookList.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mClBookList, View.GONE);
                break;
            // The book-list branch leaves the constraint set and mTvAuthor untouched, since the
            // single card is hidden.
            case RelationType.TYPE_BOOK_LIST:
                mClRoot.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mClRoot, View.GONE);
                mClBookList.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mClBookList, View.VISIBLE);
                break;
        }
        // Both branches use the same URL and drawable; only the target ImageView differs, matching
        // whichever card the switch made visible. One drawable serves as fallback, error and
        // placeholder image.
        if (detailModel.relationType == RelationType.TYPE_BOOK_LIST) {
            PicassoHandler.getInstance()
                .load(getActivity(), detailModel.relationHomePageImgUrl,
                    R.drawable.background_item_book_fragment_horizontal_img)
                .error(R.drawable.background_item_book_fragment_horizontal_img)
                .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                .into(mIvBookList);

        } else {
            PicassoHandler.getInstance()
                .load(getActivity(), detailModel.relationHomePageImgUrl,
                    R.drawable.background_item_book_fragment_horizontal_img)
                .error(R.drawable.background_item_book_fragment_horizontal_img)
                .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                .into(mIvBook);
        }
        // Both title views get the same text whichever card is shown, so a later call that
        // switches relationType needs no extra text update.
        mTvTitle.setText(detailModel.bindingTitle);
        mTvBookListTitle.setText(detailModel.bindingTitle);
        mTvBookListSubTitle.setText(detailModel.relationSubTitle);
        // For example, relationTotalCount 12 gives "共12本书"; the value is concatenated as is,
        // without formatting.
        mTvBookListCount.setText("共" + detailModel.relationTotalCount + "本书");
        mTvReadCount.setText(TextFormatUtils.styleText(getHostContext(),
            "播放量" + TextFormatUtils.formatCount(detailModel.relationReadCountTotal), 13, 0, true));
        // Each updateViews call replaces the previous listener with a new one.
        mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Type 1 opens ContentDetailActivity and finishes the current activity, so the new
                // detail screen replaces it. Every other type goes through ContentNavigator and
                // keeps the current activity. The two branches pass relationId in different
                // argument positions of trackClick.
                if (detailModel.relationType == RelationType.TYPE_DETAIL) {
                    UbtCollector
                        .trackClick("2", "", detailModel.relationId + "",
                            "", "", "", "", "",
                            detailModel.resourceId);

                    startActivity(ContentDetailActivity.buildIntent(getActivity(),
                        detailModel.albumId,
                        detailModel.programId,
                        Long.valueOf(detailModel.relationId),
                        null,
                        "FROM_FIND_ARTICLE"));
                    getActivity().finish();
                } else {
                    UbtCollector
                        .trackClick("2", "", "", "",
                            detailModel.relationId + "",
                            "", "", "", detailModel.resourceId);

                    ContentNavigator.openContent(getActivity(),
                        Long.valueOf(detailModel.relationId),
                        "发现图文");
                }

            }
        });

        mClBookList.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ReadingFreeDetailActivity.launch(getActivity(), detailModel.relationId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void setDetailModel(ContentDetailModel detailModel) {
        this.detailModel = detailModel;
        updateViews();
    }

    /**
     * These values are compared against detailModel.relationType; 2 and 3 share one branch in
     * updateViews.
     */
    public final class RelationType {

        public static final int TYPE_DETAIL = 1;

        public static final int TYPE_ARTICLE = 2;

        public static final int TYPE_ARTICLE_ALT = 3;

        public static final int TYPE_BOOK_LIST = 4;
    }
}
