/*
 * Shows one ranking list of books in a RecyclerView and starts playback from it. onCreateView
 * binds the view, reads the list name from the arguments, builds the adapter and asks
 * BookRankingPresenter for data. The success callback copies the result into mBookRankingList and
 * the adapter. A row click and a PlayAllBookEvent both turn that shared list into a play list,
 * passing mTypeName along with it, and open the detail screen with auto-play. Each time the
 * fragment becomes visible it reports an exposure event, except for one skipped first showing.
 */
package io.zaltevia.valmeto.book.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.utils.BookUtils;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookRankingFragment extends SkeletonBaseFragment implements BookRankingContract.BookRankingView {
    @BindView(R.id.fragment_book_ranking_rcv_book)
    public RecyclerView mRcvBook;
    /**
     * Created in initPresenter, which must run before onCreateView calls onRequestBookRankingList
     * on it.
     */
    private BookRankingPresenter mBookRankingPresenter;

    public static final String TYPE_NAME = "TYPE_NAME";
    /**
     * Read from the TYPE_NAME argument in initData; stays null when no arguments were set.
     */
    private String mTypeName;
    /**
     * Latest non-empty result, refilled in place on each response; row clicks, the last-row
     * padding check and play-all all read it.
     */
    private List<BookRankingModel> mBookRankingList = new ArrayList<>();

    private MultiQuickAdapter<BookRankingModel> mBookRankingAdapter;

    /**
     * True until the first visible showing is skipped while the activity's initial tab position is
     * 1; see setUserVisibleHint.
     */
    private boolean mIsFirstSign = true;

    /**
     * 播放列表榜单下所有书籍
     *
     * @param modelList 书籍数据
     */
    private void bookPlayAll(List<BookRankingModel> modelList) {
        // A null or empty list does nothing, so no play list is built and no screen is opened.
        if (null == modelList || modelList.size() == 0) {
            return;
        }
        List<AggregateBookPlayListItemModel> itemModelList = ModelUtils.convertListA2ListB(modelList,
                AggregateBookPlayListItemModel.class);
        PlayListCreator playListCreator = new PlayListCreator();
        playListCreator.add(5, "", mTypeName, itemModelList);

        // The whole list goes into the play list, but the detail screen opens at the first book's
        // fragmentId.
        BookRankingModel model = modelList.get(0);
        Intent intent = new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(model.fragmentId).putAutoPlay(true).createIntent();
        startActivity(intent);
    }

    /**
     * Must run before the first response arrives, because onResponseBookRankingListSuccess writes
     * into mBookRankingAdapter.
     */
    private void initAdapter() {
        mRcvBook.setLayoutManager(new LinearLayoutManager(getActivityContext()));

        mBookRankingAdapter = new MultiQuickAdapter<BookRankingModel>(getActivityContext(), R.layout.adapter_ranking_book) {
            @Override
            public void convert(BaseAdapterHelper helper, BookRankingModel model) {
                if (model == null) {
                    return;
                }

                // Rows are reused, so every property below is set on each bind in every branch
                // rather than only when it differs from the layout default.
                int position = helper.getAdapterPosition();

                AppCompatTextView textView = helper.getTextView(R.id.adapter_ranking_book_tv_ranking);
                // The badge shows model.ranking between the two strings, so it uses the ranking
                // value from the data, not the row position.
                textView.setText(getResources().getString(R.string.the) + model.ranking + getResources().getString(R.string.ranking));
                textView.setTextColor(getResources().getColor(R.color.white));
                // Rows 0 to 2 each get their own badge background with white text. From row 3 on,
                // one shared background is used and the text color is switched to default_text,
                // overriding the white set above.
                switch (position) {
                    case 0:
                        textView.setBackgroundResource(R.drawable.bg_ffff3b30_round_2);
                        break;
                    case 1:
                        textView.setBackgroundResource(R.drawable.bg_fffdd000_round_2);
                        break;
                    case 2:
                        textView.setBackgroundResource(R.drawable.bg_ffd5a372_round_2);
                        break;
                    default:
                        textView.setBackgroundResource(R.drawable.bg_ffeeeeee_round_2);
                        textView.setTextColor(getResources().getColor(R.color.default_text));
                        break;
                }

                TextView mTvUnit = helper.getTextView(R.id.adapter_ranking_book_tv_unit);
                TextView mTvPlaybackVolume = helper.getTextView(R.id.adapter_ranking_book_tv_playback_volume);
                // If the formatted count contains the ten-thousand string, that string is stripped
                // and the separate unit view is shown instead. For example, a formatted "3.5"
                // followed by that string shows "3.5" with the unit visible. Any other text,
                // including empty, is shown as is with the unit hidden.
                String formatReadText = TextUtils.formatReadText(model.readCount);
                if (StringUtil.isNotEmpty(formatReadText)) {
                    if (formatReadText.contains(getResources().getString(R.string.ten_thousand))) {
                        mTvPlaybackVolume.setText(formatReadText.replace(getResources().getString(R.string.ten_thousand), ""));
                        mTvUnit.setVisibility(View.VISIBLE);
                    } else {
                        mTvPlaybackVolume.setText(formatReadText);
                        mTvUnit.setVisibility(View.GONE);
                    }
                } else {
                    mTvPlaybackVolume.setText(formatReadText);
                    mTvUnit.setVisibility(View.GONE);
                }

                // Only the last row gets 90 dp of bottom padding, for example position 9 when the
                // list holds 10 books. Other rows are reset to 0 because a reused row may still
                // carry that padding.
                if (mBookRankingList != null && (helper.getAdapterPosition() + 1) == mBookRankingList.size()) {
                    helper.getView(R.id.adapter_ranking_book_cl_book).setPadding(0, 0, 0, DensityUtil.dpToPx(getActivityContext(), 90));
                } else {
                    helper.getView(R.id.adapter_ranking_book_cl_book).setPadding(0, 0, 0, 0);
                }

                // Built from the completed count and the book id; its view is hidden when the text
                // is null or empty.
                String playPercent = BookUtils.getPlayPercentText(model.playCompletedNum, model.id);
                helper.setText(R.id.adapter_ranking_book_tv_book_name, model.name)
                        .setText(R.id.adapter_ranking_book_tv_book_content, model.summary)
                        .setText(R.id.adapter_ranking_book_tv_play_percent, playPercent)
                        .setVisible(R.id.adapter_ranking_book_tv_play_percent, !StringUtil.isNullOrEmpty(playPercent))
                        .setOnClickListener(R.id.adapter_ranking_book_cl_book, (view) -> playBookFromItem(model, helper, view));
                // Without an icon, a placeholder drawable is set so that a reused row does not
                // keep an earlier book's image.
                if (StringUtil.isNotEmpty(model.icon)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(model.icon)
                            .into(helper.<ImageView>getImageView(R.id.adapter_ranking_book_iv_book));
                } else {
                    ImageView imageView = helper.getImageView(R.id.adapter_ranking_book_iv_book);
                    imageView.setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }

            }

            /**
             * 根据数据播放书籍
             *
             * @param model 书籍源数据
             * @param v 点击的视图
             */
            private void playBookFromItem(BookRankingModel model, BaseAdapterHelper helper, View v) {
                // The play list is built from the whole ranking, not just the clicked book, while
                // the detail screen opens at the clicked book's fragmentId with auto-play.
                List<AggregateBookPlayListItemModel> itemModelList = ModelUtils.convertListA2ListB(mBookRankingList,
                        AggregateBookPlayListItemModel.class);
                PlayListCreator playListCreator = new PlayListCreator();
                playListCreator.add(5, "", mTypeName, itemModelList);

                Intent intent =
                        new ContentDetailMultiIntent.Builder(BookRankingFragment.this.getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                .putFragmentId(model.fragmentId).putAutoPlay(true).createIntent();
                BookRankingFragment.this.startActivity(intent);
                // The click report carries the 1-based row position, the book id and name, and the
                // user's status.
                SensorDataWrapper.mainBillboardpagePositionClick(
                        "示例听书", "资源点击",
                        (helper.getAdapterPosition() + 1) + "",
                        model.id + "", model.name, "365书籍",
                        UserService.getInstance().getUserStatus()
                );
            }
        };
        mRcvBook.setAdapter(mBookRankingAdapter);
        mBookRankingAdapter.setLoadingLayoutShowStatus(2);
    }

    private void initData() {
        if (getArguments() != null) {
            mTypeName = getArguments().getString(TYPE_NAME);
        }
    }

    private void initPresenter() {
        mBookRankingPresenter = new BookRankingPresenter(this, getActivityContext());
        setSubscribePresenter(mBookRankingPresenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_ranking, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each created view holds one EventBus
        // registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        // initData runs first so mTypeName is set before any play list is built; the adapter and
        // presenter are created before the request because its callback uses both.
        initData();
        initAdapter();
        initPresenter();
        mBookRankingPresenter.onRequestBookRankingList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the list name under TYPE_NAME, where initData reads it back from the fragment's
     * arguments.
     */
    public static BookRankingFragment newInstance(String param1) {
        BookRankingFragment fragment = new BookRankingFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_NAME, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread and plays whatever mBookRankingList holds; before the first
     * response that list is empty, so the event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAllBookEvent(PlayAllBookEvent event) {
        bookPlayAll(mBookRankingList);
    }

    @Override
    public void onResponseBookRankingListSuccess(List<BookRankingModel> modelList) {
        // A null or empty response leaves the previous list and rows untouched.
        if (modelList == null || modelList.size() == 0) {
            return;
        }
        // Cleared and refilled rather than replaced, so every handler reading mBookRankingList
        // sees the new books.
        mBookRankingList.clear();
        mBookRankingList.addAll(modelList);
        mBookRankingAdapter.addAll(modelList, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The flag is cleared only in this branch, so at most one exposure report is skipped;
            // every later showing reports.
            if (mIsFirstSign && 1 == RankingListActivity.getInitTabPosition()) {
                mIsFirstSign = false;
            } else {
                // 曝光回调
                SensorDataWrapper.mainBillboardpagePositionLoad(
                        "示例听书",
                        UserService.getInstance().getUserStatus()
                );
            }
        }
    }

    @Override
    public void onResponseBookRankingListFailed(Throwable e) {

    }
}
