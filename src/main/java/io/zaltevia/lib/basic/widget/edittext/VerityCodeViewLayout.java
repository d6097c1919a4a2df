/*
 * A six-box verification-code input that moves focus forward as each box receives one character,
 * moves it back on delete, and hands the joined six characters to a listener once the last box
 * fills. It also listens to the system clipboard, and when a clip or a paste into the first box is
 * exactly six digits, it resets the boxes and fills them in. Only the box currently being typed
 * into is enabled. The clipboard listener and the text-change subscriptions are created in init,
 * released on detach and recreated on reattach if their container was dropped. The keyboard
 * helpers cast the context to Activity, so the view must live in an Activity.
 */
package io.zaltevia.lib.basic.widget.edittext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.youzan.spiderman.utils.StringUtils;

import io.zaltevia.lib.basic.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 自定义验证码控件
 *****/
public class VerityCodeViewLayout extends RelativeLayout implements View.OnKeyListener {

    /**
     * The six boxes in order; focus travels forward along this chain while typing and backward on
     * delete.
     */
    private AppCompatEditText acEt1, acEt2, acEt3, acEt4, acEt5, acEt6;

    /**
     * Reused buffer for joining the six characters; it is emptied before each completed code is
     * built.
     */
    private StringBuilder stringBuilder = null;

    private OnInputVerityCompleteListener mCompleteListener;

    /**
     * Field initialisers run after the superclass constructor and before init(), so this is
     * already set when init registers the clipboard listener.
     */
    private final ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

    private CompositeDisposable compositeDisposable;

    /**
     * Creates the container lazily, so after clearDisposable has nulled it, the next subscription
     * gets a fresh one; an already disposed subscription is not added.
     */
    private void addDisposable(@NonNull Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        if (!disposable.isDisposed()) {
            compositeDisposable.add(disposable);
        }
    }

    public VerityCodeViewLayout(Context context) {
        super(context);
        init();
    }

    public VerityCodeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerityCodeViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Does nothing unless the input method is active and some view in the Activity has focus with
     * a window token.
     */
    private void closeKeyBoard() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && ((Activity) getContext()).getCurrentFocus() != null) {
            if (((Activity) getContext()).getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Focuses the first box before toggling, so the explicit show targets it; if nothing had
     * focus, the window is asked to keep the keyboard visible instead.
     */
    private void openKeyBoard() {
        acEt1.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean focus = ((Activity) getContext()).getCurrentFocus() != null;
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (imm.isActive() && focus) {
            imm.showSoftInput(acEt1, InputMethodManager.SHOW_IMPLICIT);
        } else {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Resets first so every subscription starts from empty boxes; RxTextView.textChanges also
     * emits the current text on subscribe, which the handlers ignore because it is empty.
     */
    @SuppressLint("CheckResult")
    private void OnEditTextListener() {
        reset(true);
        addDisposable(RxTextView.textChanges(acEt1).subscribe(this::onFirstDigitChanged));
        addDisposable(RxTextView.textChanges(acEt2).subscribe(this::onSecondDigitChanged));
        addDisposable(RxTextView.textChanges(acEt3).subscribe(this::onThirdDigitChanged));
        addDisposable(RxTextView.textChanges(acEt4).subscribe(this::onFourthDigitChanged));
        addDisposable(RxTextView.textChanges(acEt5).subscribe(this::onFifthDigitChanged));
        addDisposable(RxTextView.textChanges(acEt6).subscribe(this::onSixthDigitChanged));
    }

    /**
     * Exactly one character moves focus to box two; any other length, such as "123456" pasted at
     * once, is tried as a whole code, and empty text fails the six-digit check.
     */
    private void onFirstDigitChanged(CharSequence s) throws Exception {
        if (s.length() == 1) {
            switchFocus(acEt1, acEt2, true);
        } else {
            setClipText(s.toString());
        }
    }

    /**
     * When opening, 'to' is enabled before requestFocus because a disabled view cannot take focus,
     * and 'from' is disabled last. When going back, 'from' is re-enabled, focused and cleared, and
     * 'to' is disabled. Either argument may be null.
     */
    private void switchFocus(AppCompatEditText from, AppCompatEditText to, @NonNull boolean open) {
        if (open) {
            if (from != null) {
                from.setCursorVisible(false);
            }
            if (to != null) {
                to.setEnabled(true);
                to.requestFocus();
                to.setCursorVisible(true);
            }
            if (from != null) {
                from.setEnabled(false);
            }
        } else {
            if (from != null) {
                from.setEnabled(true);
                from.setCursorVisible(true);
                from.requestFocus();
                from.setText(null);
            }
            if (to != null) {
                to.setEnabled(false);
                to.setCursorVisible(false);
            }
        }
    }

    /**
     * Expects at least six elements. Each setText fires that box's handler, so focus cascades
     * forward and the sixth completes the code; selection 1 puts the cursor after box six's single
     * character. The clipboard is then emptied, and the change event that follows carries no text,
     * so readClipboard ignores it.
     */
    private void fillDigits(String[] digits) {
        acEt1.setText(digits[0]);
        acEt2.setText(digits[1]);
        acEt3.setText(digits[2]);
        acEt4.setText(digits[3]);
        acEt5.setText(digits[4]);
        acEt6.setText(digits[5]);
        acEt6.setSelection(1);
        manager.setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    /**
     * Only a single character advances; clearing the box emits empty text, which does nothing
     * here.
     */
    private void onSecondDigitChanged(CharSequence s) throws Exception {
        if (s.length() == 1) {
            switchFocus(acEt2, acEt3, true);
        }
    }

    private void onThirdDigitChanged(CharSequence s) throws Exception {
        if (s.length() == 1) {
            switchFocus(acEt3, acEt4, true);
        }
    }

    private void onFourthDigitChanged(CharSequence s) throws Exception {
        if (s.length() == 1) {
            switchFocus(acEt4, acEt5, true);
        }
    }

    private void onFifthDigitChanged(CharSequence s) throws Exception {
        if (s.length() == 1) {
            switchFocus(acEt5, acEt6, true);
        }
    }

    /**
     * Joins all six box texts, e.g. "1","2","3","4","5","6" gives "123456", and reports it only if
     * a listener is set.
     */
    private void onSixthDigitChanged(CharSequence s) throws Exception {
        if (s.length() == 1) {
            clearStr();
            stringBuilder.append(acEt1.getText().toString()).append(acEt2.getText().toString()).append(acEt3.getText().toString())
                    .append(acEt4.getText().toString()).append(acEt5.getText().toString()).append(acEt6.getText().toString());
            if (mCompleteListener != null) {
                mCompleteListener.onCompleted(stringBuilder.toString());
            }
        }
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, then wires delete
     * handling, the clipboard listener and the subscriptions.
     */
    private void init() {
        stringBuilder = new StringBuilder();
        View view = View.inflate(getContext(), R.layout.layout_input_verity_code, this);
        acEt1 = view.findViewById(R.id.acEt_1);
        acEt2 = view.findViewById(R.id.acEt_2);
        acEt3 = view.findViewById(R.id.acEt_3);
        acEt4 = view.findViewById(R.id.acEt_4);
        acEt5 = view.findViewById(R.id.acEt_5);
        acEt6 = view.findViewById(R.id.acEt_6);
        acEt1.setOnKeyListener(this);
        acEt2.setOnKeyListener(this);
        acEt3.setOnKeyListener(this);
        acEt4.setOnKeyListener(this);
        acEt5.setOnKeyListener(this);
        acEt6.setOnKeyListener(this);
        registerClipEvents();
        OnEditTextListener();
    }

    public void setOnInputVerityCompleteListener(OnInputVerityCompleteListener l) {
        this.mCompleteListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching releases the clipboard listener and the subscriptions, so they are set up again
        // when the view is attached after that.
        if (compositeDisposable == null) {
            registerClipEvents();
            OnEditTextListener();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Released before super so no clipboard or text callbacks reach a detached view.
        releaseClipEvents();
        clearDisposable();
        super.onDetachedFromWindow();
    }

    /**
     * Nulls the container only when it held subscriptions; an empty one stays non-null, and then
     * onAttachedToWindow does not register again.
     */
    private void clearDisposable() {
        if (compositeDisposable != null) {
            if (compositeDisposable.size() > 0) {
                compositeDisposable.clear();
                compositeDisposable = null;
            }
        }
    }

    private void clearStr() {
        if (stringBuilder != null && stringBuilder.length() > 0) {
            stringBuilder.delete(0, stringBuilder.length());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only delete key-down is handled. Box one has no earlier box, so delete there falls
        // through to normal editing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            int id = v.getId();
            if (id != R.id.acEt_1) {
                if (id == R.id.acEt_2) {
                    switchFocus(acEt1, acEt2, false);
                } else if (id == R.id.acEt_3) {
                    switchFocus(acEt2, acEt3, false);
                } else if (id == R.id.acEt_4) {
                    switchFocus(acEt3, acEt4, false);
                } else if (id == R.id.acEt_5) {
                    switchFocus(acEt4, acEt5, false);
                } else if (id == R.id.acEt_6) {
                    // An empty sixth box returns to box five and clears it; a filled one is
                    // cleared while keeping focus in box six.
                    if (acEt6.getText() == null || TextUtils.isEmpty(acEt6.getText().toString())) {
                        switchFocus(acEt5, acEt6, false);
                    } else {
                        switchFocus(acEt6, null, false);
                    }
                }
            }
        }
        // Returning false lets the box apply its own delete handling after the focus change.
        return false;
    }

    /**
     * Kept in a field so the same instance is passed to both add and remove.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = () -> readClipboard();

    /***
     * 注册系统剪贴板监听
     **/
    public void registerClipEvents() {
        if (null != manager) {
            manager.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
        }
    }

    /***
     * 取消系统剪贴板监听
     **/
    public void releaseClipEvents() {
        if (null != manager) {
            manager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        }
    }

    /**
     * Takes the text of the first clip item; non-empty text goes to setClipText, which ignores
     * anything that is not six digits.
     */
    private void readClipboard() {
        if (manager != null && manager.hasPrimaryClip()) {
            ClipData data = manager.getPrimaryClip();
            if (Objects.requireNonNull(data).getItemCount() > 0) {
                ClipData.Item item = manager.getPrimaryClip().getItemAt(0);
                CharSequence addedText = item.getText();
                if (StringUtils.isNotEmpty(addedText)) {
                    setClipText(addedText.toString());
                }
            }
        }
    }

    /**
     * Clearing each box fires its handler with empty text, which none of them act on; only the
     * first box is left enabled and showing a cursor.
     */
    public void reset(boolean showKeyBoard) {
        acEt1.setText(null);
        acEt1.setEnabled(true);
        acEt1.setCursorVisible(true);
        acEt1.setFocusableInTouchMode(true);
        acEt2.setText(null);
        acEt2.setEnabled(false);
        acEt2.setCursorVisible(false);
        acEt3.setText(null);
        acEt3.setEnabled(false);
        acEt3.setCursorVisible(false);
        acEt4.setText(null);
        acEt4.setEnabled(false);
        acEt4.setCursorVisible(false);
        acEt5.setText(null);
        acEt5.setEnabled(false);
        acEt5.setCursorVisible(false);
        acEt6.setText(null);
        acEt6.setEnabled(false);
        acEt6.setCursorVisible(false);
        if (showKeyBoard) {
            openKeyBoard();
        } else {
            closeKeyBoard();
        }
    }

    public void setClipText(String addedText) {
        // Whole-string match: "123456" passes, while "12345", "1234567" or "123 456" are ignored.
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher matcher = pattern.matcher(addedText);
        if (matcher.matches()) {
            // Keyboard is closed because the code arrives complete and nothing more needs typing.
            reset(false);
            // Split into one string per character for fillDigits to index.
            String[] arr = addedText.split("");
            // Posted so the filling runs after this call returns, not inside the text-change
            // handler that may have called setClipText.
            post(() -> fillDigits(arr));
        }
    }

    /**
     * Receives the six characters joined in box order.
     */
    public interface OnInputVerityCompleteListener {
        void onCompleted(final String verityCode);
    }
}
