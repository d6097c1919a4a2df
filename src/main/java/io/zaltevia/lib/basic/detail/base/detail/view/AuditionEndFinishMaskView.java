/*
 * Shows the mask that covers the player once a free preview ends, with a hint built from the
 * preview length and an action button. initView, called from the base class constructor, inflates
 * the layout and finds the views; initClickListener, called right after, subscribes to their
 * clicks and forwards replay and action taps to the listener held by the base class.
 * bindAuditionEndMaskData then fills in the texts.
 */
package io.zaltevia.lib.basic.detail.base.detail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailFinishMask;
import io.reactivex.functions.Consumer;

import kotlin.Unit;

/**
 * 功能：详情页试听结束遮罩
 */
@SuppressWarnings("all")
public class AuditionEndFinishMaskView extends DetailFinishMaskView {

    //view
    private View llReplay;
    /**
     * These view fields are set by initView while the superclass constructor runs; they must stay
     * without initialisers, because a Java field initialiser here would run after that constructor
     * and reset them to null.
     */
    private AppCompatTextView acTvAction;
    private AppCompatTextView acTvHintText;

    public AuditionEndFinishMaskView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindAuditionEndMaskData(long second, String hintText, String actionText) {
        super.bindAuditionEndMaskData(second, hintText, actionText);
        // The formatted duration goes in front of hintText; for example, second = 45 takes the
        // under-a-minute branch of getFreeHint and that result is prepended.
        acTvHintText.setText(getFreeHint(second) + hintText);
        acTvAction.setText(actionText);
    }

    /**
     * 试听秒数转分秒
     *
     * @param second 秒数
     * @return 分秒文案
     */
    public String getFreeHint(long second) {
        // Any value below 60, including zero or a negative number, takes the seconds-only branch;
        // otherwise the value is split into minutes and a remainder padded to two digits, so 65
        // gives 1 and 05, and 600 gives 10 and 00.
        String freeTime = "";
        if (second < 60) {
            freeTime = second + "\u79d2";
        } else {
            // The whole duration is formatted as minutes and seconds. Despite the names, "hours"
            // ends as whole minutes and "minutes" as leftover seconds. For example, 125 gives
            // 125 % 60 = 5 and 125 / 60 = 2.
            long hours = second;
            long minutes = hours % 60;
            hours = hours / 60;
            if (hours >= 1) {
                if (minutes == 0)
                    freeTime = hours + "\u520600\u79d2";
                else if (minutes < 10)
                    freeTime = hours + "\u52060" + minutes + "\u79d2";
                else
                    freeTime = hours + "\u5206" + minutes + "\u79d2";
            }
        }
        return freeTime;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initClickListener() {
        // 重新播放点击回调
        RxView.clicks(llReplay)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // mListener is read at click time, so a listener set after construction is
                        // still used; with none set, the click is ignored.
                        if (mListener != null) {
                            mListener.onMediaReplay();
                        }
                    }
                });

        // 开通会员点击回调
        RxView.clicks(acTvAction)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mListener != null) {
                            // The button's current text, as last set by bindAuditionEndMaskData,
                            // is passed along with the request.
                            mListener.onOpenVip(acTvAction.getText().toString());
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // Inflating with this view as root attaches the layout's children to the mask itself, so
        // the lookups below search inside this view.
        View view = RelativeLayout.inflate(mContext, R.layout.layout_audition_end_finish_mask, this);

        llReplay = view.findViewById(R.id.ll_replay);
        acTvAction = view.findViewById(R.id.acTv_action);
        acTvHintText = view.findViewById(R.id.acTv_hint_text);
    }
}
