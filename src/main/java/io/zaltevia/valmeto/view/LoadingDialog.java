/*
 * A square modal dialog that shows itself as soon as it is constructed, with a loading image and
 * two texts. showFailure swaps in a warning image and failure texts, then closes the dialog two
 * seconds later through the handler.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.valmeto.R;

public class LoadingDialog extends androidx.appcompat.app.AppCompatDialog {
    @InjectView(R.id.loading_img)
    ImageView img;
    @InjectView(R.id.loading_text_hint)
    TextView textHint;
    @InjectView(R.id.loading_text_status)
    TextView textStatus;
    /**
     * Message 0 is the delayed close posted by showFailure; other what values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    dismiss();
                    break;
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Shown before the content and window size are set, so constructing the dialog is enough
        // to put it on screen.
        show();
        setContentView(R.layout.loading_dialog_view);
        ButterKnife.inject(this);
        img.setImageResource(R.drawable.loading);
        textStatus.setText(R.string.dialog_loading_status);
        textHint.setText(R.string.dialog_loading_hint);
        setCanceledOnTouchOutside(false);
        // A 145 dp square, converted to pixels for this context's density.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DimenUtils.dpToPx(context, 145);
        params.height = DimenUtils.dpToPx(context, 145);
        getWindow().setAttributes(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starts the image only when it is an AnimationDrawable; any other drawable is left as is.
        if (img.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) img.getDrawable()).start();
        }
    }

    public void showFailure() {
        img.setImageResource(R.mipmap.warning);
        textStatus.setText(R.string.dialog_loading_status_fail);
        textHint.setText(R.string.dialog_loading_hint_fail);
        // Posts message 0 with a 2000 ms delay, so the failure state stays visible for two seconds
        // before dismiss.
        handler.sendEmptyMessageDelayed(0, 2000);
    }
}
