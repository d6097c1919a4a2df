/*
 * Binds each camp phase row and can refresh parts of a row in place. A full bind draws the
 * selection state, the gray-out for closed phases and the countdown. Partial binds arrive as
 * payloads: PAYLOAD_CHOOSE_UPDATE redraws only the selection, and PAYLOAD_COUNTDOWN redraws only
 * the countdown. The owner calls timeTick periodically to push the countdown payload to every row.
 * Row clicks and countdown expiry reach the owner through the two callbacks, either of which may
 * be left null.
 */
package io.zaltevia.app.camp.detail;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.ItemCampPhaseChooseBinding;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

import java.util.List;

public final class CampPhaseAdapter extends DataBindingAdapter {

    private ClickCallback click;
    private CountdownCallback countdownCallback;
    private Context context;
   
    /**
     * Sent with setItem after a selection change; convert routes it to updateChooseStatus alone.
     */
    public final static String PAYLOAD_CHOOSE_UPDATE = "PAYLOAD_CHOOSE_UPDATE";

    /**
     * Sent by timeTick to every row, so only the countdown views are rebound on each tick.
     */
    public final static String PAYLOAD_COUNTDOWN = "PAYLOAD_COUNTDOWN";

    public CampPhaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * The view argument is unused, and a null click callback makes row taps do nothing.
     */
    private void dispatchClick(CampPhaseModel model, View view) {
        if (click != null) {
            click.onClick(model);
        }
    }

    private void updateChooseStatus(ItemCampPhaseChooseBinding binding, CampPhaseModel model) {
        binding.bgRoot.setBackgroundResource(model.isChoose() ? R.drawable.bg_camp_phase_choose_select :
                R.drawable.bg_camp_phase_choose_normal);
        binding.stubChooseMark.setVisibility(model.isChoose() ? View.VISIBLE : View.GONE);
    }

    private void updateCountdown(ItemCampPhaseChooseBinding binding, CampPhaseModel model) {
        // Only models flagged with setCountdown(true) render a timer; for other rows this method
        // changes nothing.
        if (!model.isCountdown()) {
            return;
        }
        long now = TimeUtils.getSystemTime(context);
        long offset = model.getDiffTimeMilli(now);
        boolean inCountDown = model.inCountDownRange(now);
        binding.groupCountdown.setVisibility(inCountDown ? View.VISIBLE : View.GONE);
        binding.itemCampPhaseCountdown.setText(TimeUtils.getChiDDHHMMSS(offset));
        // Once the phase is outside its countdown window, the row is regrayed and the owner is
        // notified. This repeats on every tick while the model stays flagged, because the flag is
        // not cleared here.
        if (!inCountDown) {
            updateOutDate(binding, model);
            if (countdownCallback != null && model.isCountdown()) {
                countdownCallback.onCountdownEnd(model);
            }
        }
    }

    private void updateOutDate(ItemCampPhaseChooseBinding binding, CampPhaseModel model) {
        long now = TimeUtils.getSystemTime(context);
        boolean outDate = model.isOutDate(now);
        boolean isNotOpen = model.isNotOpen(now);
        // A phase that is either out of date or not yet open is grayed and hides its price. It
        // also shows a mark whose text depends on which of the two cases applies.
        boolean isGray = outDate || isNotOpen;
        binding.itemPhaseDate.setTextColor(isGray ?
                context.getResources().getColor(R.color.color_999999) : context.getResources().getColor(R.color.color_252628));
        binding.itemPhaseNumber.setTextColor(isGray ?
                context.getResources().getColor(R.color.color_999999) : context.getResources().getColor(R.color.color_4C4948));
        binding.itemPhasePrice.setVisibility(isGray ? View.GONE : View.VISIBLE);
        binding.stubOutDateMark.setVisibility(isGray ? View.VISIBLE : View.GONE);
        if (outDate) {
            binding.stubOutDateMark.setText("报名已结束");
        } else {
            binding.stubOutDateMark.setText("报名未开始");
        }
    }

    @Override
    public void convert(ViewDataBinding binding, IItem item, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise each known payload triggers its own
        // partial update, and unknown payloads are ignored.
        if (payloads.isEmpty()) {
            convert(binding, item);
        } else {
            for (Object payload : payloads) {
                if (PAYLOAD_CHOOSE_UPDATE.equals(payload)) {
                    updateChooseStatus((ItemCampPhaseChooseBinding) binding, (CampPhaseModel) item);
                } else if (PAYLOAD_COUNTDOWN.equals(payload)) {
                    updateCountdown((ItemCampPhaseChooseBinding) binding, (CampPhaseModel) item);
                }
            }
        }
    }

    public ClickCallback getClick() {
        return click;
    }

    public CountdownCallback getCountdownCallback() {
        return countdownCallback;
    }

    public void setClick(ClickCallback click) {
        this.click = click;
    }

    public void setCountdownCallback(CountdownCallback countdownCallback) {
        this.countdownCallback = countdownCallback;
    }

    public void timeTick() {
        // Delivers PAYLOAD_COUNTDOWN for every position, which RecyclerView passes to the payload
        // overload of convert.
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_COUNTDOWN);
    }

    public interface CountdownCallback {
        void onCountdownEnd(CampPhaseModel model);
    }

    @Override
    public void convert(ViewDataBinding binding, IItem item) {
        ItemCampPhaseChooseBinding chooseBinding = (ItemCampPhaseChooseBinding) binding;
        CampPhaseModel model = (CampPhaseModel) item;
        updateChooseStatus(chooseBinding, model);
        updateOutDate(chooseBinding, model);
        // Hidden first because updateCountdown returns early for unflagged models, so a recycled
        // row could otherwise keep showing a stale timer.
        chooseBinding.groupCountdown.setVisibility(View.GONE);
        updateCountdown(chooseBinding, model);
        // The listener captures the model from this bind, so it is replaced on every full bind of
        // a recycled view.
        chooseBinding.bgRoot.setOnClickListener(view -> dispatchClick(model, view));
    }

    public interface ClickCallback {
        void onClick(CampPhaseModel model);
    }
}
