/*
 * Shows a list of books as search rows and turns each book's content entries into clickable
 * article, audio and video icons. getView reuses row views through a tagged ViewHolder, loads the
 * cover with Picasso and first sets every icon to its disabled state. It then enables the icon
 * that matches each content's type. A click goes to handleContentClick, which either opens the
 * reading screen through openFragment or sends the user to payment. The only state shared by all
 * rows is the book list, the context and an optional PayCallback.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import io.zaltevia.bean.UserBean;
import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.common.utils.NetworkUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.PayForActivity;
import io.zaltevia.valmeto.activity.ReadDetailsActivity;
import io.zaltevia.valmeto.bean.Book;
import io.zaltevia.valmeto.bean.Contents;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.service.UserService;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself is stored, not a copy. Its size and order are what getCount,
     * getItem and getItemId report.
     */
    private ArrayList<Book> books;
    private LayoutInflater inflater;
    /**
     * This stays null until setPayCallback is called. While it is null, clicks from a user who is
     * not valid do nothing.
     */
    private PayCallback payCallback;

    public interface PayCallback {
        public void onPayRequired();
    }

    public SearchAdapter(Context context, ArrayList<Book> books) {
        this.books = books;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The book's own id serves as the row id, not the position.
        return books.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // A new row is inflated only when there is no view to recycle. A recycled row gets its
        // holder back from the tag that was set here.
        if (view == null) {
            view = inflater.inflate(R.layout.item_search, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Book book = books.get(i);

        // Both sizes are given in dp and converted to pixels, so the cover loads at 62x88 dp on
        // every screen density. The placeholder shows while the image loads, and the error image
        // shows if loading fails.
        Picasso.get().load(book.getImageUrl()).placeholder(R.mipmap.placeholder).error(R.drawable.error_image)
                .resize(DimenUtils.dp2px(context, 62), DimenUtils.dp2px(context, 88)).into(holder.bookCover);

        holder.bookDes.setText(book.getSummary());
        holder.bookTitle.setText(book.getTitle());

        // A recycled row still shows the previous book's icons and enabled state. Resetting all
        // three icons here means that any type this book lacks appears as unavailable.
        holder.bookTxt.setImageResource(R.mipmap.no_article);
        holder.bookTxt.setEnabled(false);
        holder.bookTxt.setClickable(false);
        holder.bookAudio.setImageResource(R.mipmap.no_audio);
        holder.bookAudio.setEnabled(false);
        holder.bookAudio.setClickable(false);
        holder.bookVideo.setImageResource(R.mipmap.no_video);
        holder.bookVideo.setEnabled(false);
        holder.bookVideo.setClickable(false);

        // getContents() is dereferenced directly, so a book must carry a non-null list, even if it
        // is empty.
        if (book.getContents().size() > 0) {
            // temp is final so that each listener captures its own Contents. If a book has two
            // entries of the same type, the later entry overwrites the earlier one's icon and
            // listener.
            for (final Contents temp : book.getContents()) {
                switch (temp.getType()) {
                    case 1:
                        // Member-only content gets the VIP version of the icon, but it stays
                        // clickable. Access is decided in handleContentClick.
                        holder.bookTxt.setImageResource(temp.isMemberOnly() ? R.mipmap.vip_article : R.mipmap.icon_article);
                        holder.bookTxt.setEnabled(true);
                        holder.bookTxt.setClickable(true);
                        holder.bookTxt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                handleContentClick(temp);
                            }
                        });
                        break;
                    case 2:
                        holder.bookAudio.setImageResource(temp.isMemberOnly() ? R.mipmap.vip_audio : R.mipmap.icon_audio);
                        holder.bookAudio.setEnabled(true);
                        holder.bookAudio.setClickable(true);
                        holder.bookAudio.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                handleContentClick(temp);
                            }
                        });
                        break;
                    case 3:
                        holder.bookVideo.setImageResource(temp.isMemberOnly() ? R.mipmap.vip_video : R.mipmap.icon_video);
                        holder.bookVideo.setEnabled(true);
                        holder.bookVideo.setClickable(true);
                        holder.bookVideo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                handleContentClick(temp);
                            }
                        });
                        break;
                    // Types other than 1, 2 and 3 are ignored, so their icons stay disabled.
                    default:
                        break;
                }
            }
        }

        return view;
    }

    /**
     * Content with a positive fragment id opens directly. Otherwise, when the user is not a valid (logged-in) user,
     * the pay callback is notified if set. If it is true and the user is not VIP, PayForActivity
     * starts. A VIP user gets no action here.
     */
    private void handleContentClick(Contents temp) {
        if (temp.getFragmentId() > 0) {
            openFragment(temp.getFragmentId());
        } else {
            UserBean user = UserService.getInstance().getUser();
            if (!UserService.getInstance().isValidUser(user)) {
                if (null != payCallback) {
                    payCallback.onPayRequired();
                }
            } else if (user.getIs_vip() != Boolean.TRUE) {
                Intent intent = new Intent(context, PayForActivity.class);
                context.startActivity(intent);
            } 
        }
    }

    /**
     * 打开阅读详情，无网络时给出提示
     */
    private void openFragment(long fragmentId) {
        // Without a network, the user sees a toast and no activity is started.
        if (NetworkUtil.isNetworkAvailable(context)) {
            context.startActivity(ReadDetailsActivity.createIntent(context, fragmentId));
        } else {
            ToastUtils.show(context, R.string.isnot_network);
        }
    }

    static class ViewHolder {

        @InjectView(R.id.book_cover)
        ImageView bookCover;
        @InjectView(R.id.book_title)
        TextView bookTitle;
        @InjectView(R.id.book_des)
        TextView bookDes;
        @InjectView(R.id.book_txt)
        ImageView bookTxt;
        @InjectView(R.id.book_audio)
        ImageView bookAudio;
        @InjectView(R.id.book_video)
        ImageView bookVideo;

        /**
         * The holder's fields are filled at construction, so they can be used as soon as the
         * constructor returns.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
