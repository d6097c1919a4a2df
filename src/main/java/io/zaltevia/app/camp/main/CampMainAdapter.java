/*
 * Binds the camp list's two row kinds: camp cards and the trailing load-more stub. A full bind
 * loads the cover image, shows the countdown and sets a click that opens the camp detail; a bind
 * carrying the countdown payload, sent by timeTick, only redraws the countdown. Items of any other
 * type are left unbound.
 */
package io.zaltevia.app.camp.main;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import io.zaltevia.app.camp.databinding.ItemCampLoadMoreBinding;
import io.zaltevia.app.camp.databinding.ItemTrainingCampMainBinding;
import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.app.camp.model.LocalCampLoadingStub;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.Collections;
import java.util.List;

public class CampMainAdapter extends DataBindingAdapter {

    /**
     * Payload marking a countdown-only rebind, so timeTick avoids reloading images and click
     * handlers.
     */
    public static final String PAYLOAD_UPDATE_COUNTDOWN =  "PAYLOAD_UPDATE_COUNTDOWN";
    private Context context;

    public CampMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewDataBinding viewDataBinding, IItem item, @NonNull List<Object> payloads) {
        if (item instanceof CampMainListModel) {
            convert((ItemTrainingCampMainBinding) viewDataBinding, (CampMainListModel) item, payloads);
        } else if (item instanceof LocalCampLoadingStub) {
            bindLoadMoreStub((LocalCampLoadingStub) item, (ItemCampLoadMoreBinding) viewDataBinding);
        }

    }

    private void bindLoadMoreStub(LocalCampLoadingStub item, ItemCampLoadMoreBinding viewDataBinding) {
        // The stub receives its binding together with the inherited loadComplete value.
        item.binding(viewDataBinding, loadComplete);
    }

    public void timeTick() {
        // The range also covers the stub row, which the type checks route to bindLoadMoreStub
        // whatever the payload.
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_UPDATE_COUNTDOWN);
    }

    @Override
    public void convert(ViewDataBinding viewDataBinding, IItem item) {
        if (item instanceof CampMainListModel) {
            // Binds with no payloads, so this path always does a full bind.
            convert((ItemTrainingCampMainBinding) viewDataBinding, (CampMainListModel) item, Collections.emptyList());
        } else if (item instanceof LocalCampLoadingStub) {
            bindLoadMoreStub((LocalCampLoadingStub) item, (ItemCampLoadMoreBinding) viewDataBinding);
        }

    }

    private void convert(ItemTrainingCampMainBinding binding, CampMainListModel item, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; a non-empty one whose first entry is not the
        // countdown payload changes nothing.
        if (payloads.isEmpty()) {
            Glide.with(binding.itemTrainingMainPic)
                    .load(item.getCoverImg())
                    .into(binding.itemTrainingMainPic);
            displayCountdown(item, binding);
            binding.getRoot().setOnClickListener(v -> {
                // The detail page is told it was opened from the camp main list.
                CampCompManager.getCampJumpProvider().jumpCampDetailActivity(item.getId(), "FROM_CAMP_MAIN");
                //训练营主会场页：训练营列表卡片点击
                SensorDataWrapper.trainingCampListClick("训练营", item.getId(), item.getTitle());
            });
        } else if (PAYLOAD_UPDATE_COUNTDOWN.equals(payloads.get(0))) {
            displayCountdown(item, binding);
        }
    }

    private void displayCountdown(CampMainListModel item, ItemTrainingCampMainBinding binding) {
        long currentTimeMillis = TimeUtils.getSystemTime(context);
        CampPhaseModel phase = item.getCurrentTrainingCampPhase();
        // Without a current phase the countdown views are hidden.
        if (phase == null) {
            binding.groupTrainingListCountdown.setVisibility(View.GONE);
        } else {
            // Remaining time is computed against the same current time used for the visibility
            // check, so both agree within one tick.
            long countdown = phase.getDiffTimeMilli(currentTimeMillis);
            //需要倒计时和报名中可展示
            boolean canDisplay = phase.inCountDownRange(currentTimeMillis); //需要显示倒计时
            // The text below is set even when the group is hidden, so it is current if a later
            // tick makes it visible.
            binding.groupTrainingListCountdown.setVisibility(canDisplay ? View.VISIBLE : View.GONE);
            binding.itemTrainingMainCountdown.setText(TimeUtils.getChiDDHHMMSS(countdown));
        }
    }

}
