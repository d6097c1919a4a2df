/*
 * Feeds a list of books to an AdapterView, one row per book with a cover, a summary and three
 * content buttons for article, audio and video. Tapping a row makes it the single expanded row.
 * The expanded and changed arrays, indexed by position, carry that state from the click to the
 * next getView, which animates only rows whose state just flipped and snaps the rest. Content
 * buttons respond only on the expanded row and lead to openContent, which opens the reading
 * screen, shows a message, or asks the ClickListener for login or membership. initStates must run
 * before the first getView.
 */
package io.zaltevia.valmeto.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import io.zaltevia.bean.UserBean;
import io.zaltevia.common.utils.DimenUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.ReadDetailsActivity;
import io.zaltevia.valmeto.api.BookContentModel;
import io.zaltevia.valmeto.api.BookModel;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.service.UserService;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {

    /**
     * Length in milliseconds of every expand and collapse animator.
     */
    private static final int DURATION = 500;
    private static final float ACTIVE_SCALE = 1.2f;
    private Context context;
    private ArrayList<BookModel> books;
    private LayoutInflater inflater;

    /**
     * Both arrays are null until initStates runs, and getView and the row click index them by
     * position, so their length must cover books.size().
     */
    private boolean[] expanded;
    /**
     * True when a row's expanded flag flipped since that row was last drawn, so getView animates
     * it exactly once.
     */
    private boolean[] changed;

    private ClickListener listener;

    public BookAdapter(Context context, ArrayList<BookModel> books) {
        this.books = books;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both arrays with all-false ones, collapsing every row; call it again with the new
     * size whenever the number of books changes.
     */
    public void initStates(int size) {
        expanded = new boolean[size];
        changed = new boolean[size];
    }

    /**
     * Sets expanded but not changed, so the next getView snaps the row open without animating;
     * other rows keep their state, so more than one row can end up expanded this way.
     */
    public void expand(int position) {
        expanded[position] = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a book if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row gets half the parent's measured height minus one pixel, e.g. 1001 px gives
        // 1001 / 2 = 500, minus 1 = 499; recycled rows keep the height set when they were created.
        if (v == null) {
            v = inflater.inflate(R.layout.item_book, parent, false);
            viewHolder = new ViewHolder(v);
            int detailHeight = parent.getMeasuredHeight() / 2 - 1;
            viewHolder.itemBook.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, detailHeight));
            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        final BookModel book = books.get(position);

        // Reset on each bind so the listener captures this row's current position rather than the
        // one a recycled view last showed.
        viewHolder.itemBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: nothing expanded, tap row 2, then row 2 is expanded and changed; tap
                // row 3, then row 2 collapses and row 3 expands, both marked changed; tap row 3
                // again and it collapses.
                for (int i = 0; i < expanded.length; i++) {
                    boolean isExpanded = (i == position) && !expanded[i];
                    changed[i] = isExpanded != expanded[i];
                    expanded[i] = isExpanded;
                }
                notifyDataSetChanged();
            }
        });

        // setOnClickListener makes a view clickable, so the collapsed branch turns clickability
        // off again for a recycled view that was last bound as an expanded row.
        if (expanded[position]) {
            expandDetails(viewHolder, changed[position]);
            viewHolder.bookTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContent(position, 1);
                }

            });

            viewHolder.bookAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContent(position, 2);
                }

            });

            viewHolder.bookVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContent(position, 3);
                }

            });
        } else {
            collapseDetails(viewHolder, changed[position]);
            viewHolder.bookTxt.setClickable(false);
            viewHolder.bookAudio.setClickable(false);
            viewHolder.bookVideo.setClickable(false);
        }

        // Cleared once the state is applied, so later rebinds of this row, such as after
        // scrolling, snap to the state instead of replaying the animation.
        changed[position] = false;

        // The cover is resized to 213 by 300 dp in pixels, and the same placeholder shows while
        // loading and on error.
        Picasso.get()
                .load(book.imageUrl)
                .placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder)
                .resize(DimenUtils.dpToPx(context, 213), DimenUtils.dpToPx(context, 300))
                .into(viewHolder.bookCover);
        viewHolder.bookDes.setText(book.summary);
        // All three buttons start disabled with their no-content icon so a recycled row never
        // keeps the previous book's buttons.
        viewHolder.bookTxt.setEnabled(false);
        viewHolder.bookTxt.setImageResource(R.mipmap.no_article);
        viewHolder.bookAudio.setEnabled(false);
        viewHolder.bookAudio.setImageResource(R.mipmap.no_audio);
        viewHolder.bookVideo.setEnabled(false);
        viewHolder.bookVideo.setImageResource(R.mipmap.no_video);
        if (book.contents != null) {
            // Null contents leave all three buttons disabled; unknown types are ignored, and when
            // several entries share a type the last one picks the icon.
            for (BookContentModel c : book.contents) {
                // content types: 1 article, 2 audio, 3 video
                switch (c.type) {
                    case 2:
                        viewHolder.bookAudio.setEnabled(true);
                        viewHolder.bookAudio.setImageResource(c.memberOnly ? R.mipmap.vip_audio : R.mipmap.icon_audio);
                        break;
                    case 3:
                        viewHolder.bookVideo.setEnabled(true);
                        viewHolder.bookVideo.setImageResource(c.memberOnly ? R.mipmap.vip_video : R.mipmap.icon_video);
                        break;
                    case 1:
                        viewHolder.bookTxt.setEnabled(true);
                        viewHolder.bookTxt.setImageResource(c.memberOnly ? R.mipmap.vip_article : R.mipmap.icon_article);
                        break;
                }
            }
        }

        return v;
    }

    /**
     * Uses the first content of the requested type in the book at itemPosition; an out-of-range
     * position or a book without that type does nothing.
     */
    private void openContent(int itemPosition, int type) {
        if (itemPosition >= 0 && itemPosition < books.size()) {
            BookModel model = books.get(itemPosition);
            BookContentModel targetContent = null;
            if (model.contents != null) {
                for (BookContentModel contentModel : model.contents) {
                    if (contentModel.type == type) {
                        targetContent = contentModel;
                        break;
                    }
                }
            }
            if (targetContent != null) {
                // A null or zero fragmentId cannot be opened from here: free content shows an
                // unavailable message, member-only content shows a fixed text message to a user
                // flagged as vip, and anyone else gets onVipRequired if logged in or
                // onLoginRequired if not; with no listener set, nothing happens.
                if (targetContent.fragmentId == null || targetContent.fragmentId == 0) {
                    if (!targetContent.memberOnly) {
                        ToastUtils.show(context, R.string.content_unavailable);
                    } else {
                        UserBean user = UserService.getInstance().getUser();
                        if (user != null && user.getIs_vip() == Boolean.TRUE) {
                            ToastUtils.show(context, "书籍列表过期，请您退出并重新登录以获取最新的书籍信息。");
                        } else if (listener != null) {
                            if (UserService.getInstance().isLoggedIn()) {
                                listener.onVipRequired();
                            } else {
                                listener.onLoginRequired();
                            }
                        }
                    }
                } else {
                    // Any non-zero id reaches openReadDetails, which ignores negative ones.
                    openReadDetails(targetContent.fragmentId);
                }
            }
        }
    }

    /**
     * Starts the reading screen only for a positive id and only while a network is available;
     * without a network it shows a short toast.
     */
    private void openReadDetails(long fragmentId) {
        if(fragmentId > 0) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                context.startActivity(ReadDetailsActivity.createIntent(context, fragmentId));
            } else {
                Toast.makeText(context, "当前没有网络哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ViewHolder {
        @InjectView(R.id.book_cover)
        ImageView bookCover;
        @InjectView(R.id.book_des)
        TextView bookDes;
        @InjectView(R.id.book_txt)
        ImageView bookTxt;
        @InjectView(R.id.book_audio)
        ImageView bookAudio;
        @InjectView(R.id.book_video)
        ImageView bookVideo;
        @InjectView(R.id.book_details_item)
        LinearLayout bookDetailsItem;
        @InjectView(R.id.item_book)
        RelativeLayout itemBook;

        /**
         * Fills the annotated fields from the row view; each id must exist in the row layout or
         * the injection fails.
         */
        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Returns the row to rest: details and summary transparent, cover unshifted at scale 1. Only
     * the details alpha decides whether to act, so a row whose details are already at 0 is left as
     * it is even if its cover is still scaled.
     */
    private void collapseDetails(final ViewHolder holder, boolean animate) {
        final float detailAlpha = holder.bookDetailsItem.getAlpha();

        if (detailAlpha == 0.0f)
            return;

        if (animate) {
            // Each animator starts from the view's current value, so a collapse that begins
            // mid-expand continues from where the views are; the translation animator gets only an
            // end value and reads its start from the view.
            ObjectAnimator.ofFloat(holder.bookDetailsItem, "alpha", detailAlpha, 0.0f).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookDes, "alpha", holder.bookDes.getAlpha(), 0.0f).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookCover, "TranslationY", 0.0f).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookCover, "scaleX", holder.bookCover.getScaleX(), 1.0f).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookCover, "scaleY", holder.bookCover.getScaleY(), 1.0f).setDuration(DURATION).start();
        } else {
            holder.bookDetailsItem.setAlpha(0.0f);
            holder.bookDes.setAlpha(0.0f);
            holder.bookCover.setTranslationY(0.0f);
            holder.bookCover.setScaleX(1.0f);
            holder.bookCover.setScaleY(1.0f);
        }
    }

    /**
     * Opposite of collapseDetails: details and summary fully opaque, cover moved down 110 dp and
     * scaled by ACTIVE_SCALE; skipped when the details alpha is already 1.
     */
    private void expandDetails(final ViewHolder holder, boolean animate) {
        final float detailAlpha = holder.bookDetailsItem.getAlpha();

        if (detailAlpha == 1.0f)
            return;

        if (animate) {

            ObjectAnimator.ofFloat(holder.bookDetailsItem, "alpha", detailAlpha, 1.0f).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookDes, "alpha", holder.bookDes.getAlpha(), 1.0f).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookCover, "TranslationY", DimenUtils.dpToPx(context, 110)).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookCover, "scaleX", holder.bookCover.getScaleX(), ACTIVE_SCALE).setDuration(DURATION).start();
            ObjectAnimator.ofFloat(holder.bookCover, "scaleY", holder.bookCover.getScaleY(), ACTIVE_SCALE).setDuration(DURATION).start();

        } else {
            holder.bookDetailsItem.setAlpha(1.0f);
            holder.bookDes.setAlpha(1.0f);
            holder.bookCover.setTranslationY(DimenUtils.dpToPx(context, 110));
            holder.bookCover.setScaleX(ACTIVE_SCALE);
            holder.bookCover.setScaleY(ACTIVE_SCALE);
        }

    }

    /**
     * Called for member-only content that cannot be opened from the list: onVipRequired when the
     * user is logged in, onLoginRequired when not.
     */
    public interface ClickListener {

        void onLoginRequired();

        void onVipRequired();

    }
}
