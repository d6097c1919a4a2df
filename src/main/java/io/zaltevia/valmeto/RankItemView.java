/*
 * A vertical LinearLayout holding a horizontal row (rank, avatar, name, points) above a divider.
 * Everything is built in the constructor; the setters only fill content and styling. Each styling
 * setter sets both of its states, so a reused row does not keep an earlier row's look.
 */
package io.zaltevia.valmeto;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;

/**
 * One row of the lights rank: rank, round avatar, name and points, with a divider under it. A
 * highlighted row (the first three places) draws its rank and points in the highlight colour.
 */
public class RankItemView extends LinearLayout {

    private final TextView rankView;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView pointView;
    private final View dividerView;

    public RankItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp is the padding on every side of the row and on the name's sides; 36dp is the avatar
        // square.
        int padding = DensityUtils.dpToPx(context, 12);
        int avatarSize = DensityUtils.dpToPx(context, 36);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        rankView = new TextView(context);
        // A 40dp minimum width keeps avatars lined up as ranks grow from "1" to "100".
        rankView.setMinWidth(DensityUtils.dpToPx(context, 40));
        avatarView = new ImageView(context);
        nameView = new TextView(context);
        nameView.setPadding(padding, 0, padding, 0);
        pointView = new TextView(context);
        row.addView(rankView);
        row.addView(avatarView, new LayoutParams(avatarSize, avatarSize));
        // Width 0 with weight 1 gives the name all leftover width, which pushes the points to the
        // right edge.
        row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(pointView);
        addView(row);

        dividerView = new View(context);
        dividerView.setBackgroundColor(getResources().getColor(R.color.rank_item_divider));
        // The height of 1 is in pixels, not dp.
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setRank(String rank) {
        rankView.setText(rank);
    }

    public void setUserName(String userName) {
        nameView.setText(userName);
    }

    public void setUserAvatar(String avatarUrl) {
        // Picasso loads the image asynchronously and shows the placeholder until it arrives.
        // CircleTransform crops the image round.
        Picasso.get()
                .load(avatarUrl)
                .placeholder(R.mipmap.activity_default_avatar)
                .transform(new CircleTransform())
                .into(avatarView);
    }

    /** The points may carry the server's HTML markup, as the user's own score does. */
    public void setRankPoint(String point) {
        // A null point shows as empty text and is never passed to Html.fromHtml.
        pointView.setText(point == null ? "" : Html.fromHtml(point));
    }

    public void setDividerVisible(boolean visible) {
        // GONE takes the divider out of the layout, for example under a final row.
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHighlighted(boolean highlighted) {
        // The colour and the typeface are both set on every call, so turning highlighting off
        // restores the plain colour and a normal rank.
        int color = getResources().getColor(highlighted ? R.color.rank_item_highlight : R.color.article_title);
        rankView.setTextColor(color);
        pointView.setTextColor(color);
        // A null typeface keeps the default family and applies only the style.
        rankView.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
    }
}
