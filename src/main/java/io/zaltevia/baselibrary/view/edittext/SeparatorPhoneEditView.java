/*
 * Keeps numeric phone input formatted as groups of 3, 4 and 4 digits separated by spaces. On each
 * change that alters the text length, afterTextChanged rebuilds the text in mBuilder and moves the
 * cursor past any spaces it added or removed. Because mBuilder still holds the last formatted
 * text, the nested afterTextChanged from its own setText finds them equal and skips reformatting.
 * A registered listener receives the text with spaces stripped after every change, and
 * setPhoneSeparator turns grouping and the 13-character limit on or off.
 */
package io.zaltevia.baselibrary.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SeparatorPhoneEditView extends AppCompatEditText implements TextWatcher {
    private PhoneCodeListener listener;
    /**
     * 13 fits 11 digits plus the two spaces; setPhoneSeparator switches it to 50 when spaces are
     * off.
     */
    private int MAX_INPUT_LENGTH=13;
    private final char SEPARATOR=(char)32;
    private boolean needSeparator=true;
    private StringBuilder mBuilder=new StringBuilder();
    /**
     * Net characters added minus removed in the last edit; a same-length replacement leaves it 0
     * and skips reformatting.
     */
    private int mChangeCount;

    public interface PhoneCodeListener {
        void getPhoneCode(String phoneCode);
    }
    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        requestFocus();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置最大输入字数为MAX_INPUT_LENGTH
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        addTextChangedListener(this);
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "1234" rebuilds it as "123 4", and with the cursor at 4 the offset of +1
        // moves it to 5.
        if (mChangeCount != 0&&!TextUtils.equals(s,mBuilder.toString())&&needSeparator){
            mBuilder.delete(0,mBuilder.length());
            int selectionStart=getSelectionStart();
            int length=s.length();
            for (int i=0;i<length;i++){
                char c= s.charAt(i);
                if (c!=SEPARATOR){
                    mBuilder.append(c);
                }
                // Checked after every character, so a space follows the 3rd digit and the 7th
                // (length 8); "123" becomes "123 " with a trailing space.
                if (isSeparationPosition(mBuilder.length())){
                    mBuilder.append(SEPARATOR);
                }
            }
            // Added spaces can push the text past the filter limit, so the excess is trimmed.
            if (mBuilder.length()>MAX_INPUT_LENGTH){
                mBuilder.delete(MAX_INPUT_LENGTH,mBuilder.length());
            }
            // Taken from the unformatted text before setText replaces it.
            int offset = calculateOffset(s.toString(), selectionStart);
            setText(mBuilder.toString());
            // Clamped because trimming can leave the text shorter than the shifted cursor
            // position.
            setSelection(Math.min(selectionStart + offset, mBuilder.length()));
        }

        if(listener!=null){
            // Null text is passed on as null.
            listener.getPhoneCode(getText()==null?null:getText().toString().replace(String.valueOf(SEPARATOR),""));
        }
    }
    /**
     * The second insert at 8 counts the first space, so "13812345678" becomes "138 1234 5678".
     */
    public String insertPhone(String phone){
        StringBuffer sb =  new StringBuffer(phone);
        //首先判断字符串的长度
        if(sb.length() > 3){
            //在3的位置插入空格
            sb.insert(3, " ");
        }
        if(sb.length() > 8){
            sb.insert(8, " ");
        }
        return sb.toString();
    }
    /**
     * 根据筛选后的字符串和原始字符串，计算光标偏移距离
     *
     * @param result   过滤之后的字符串
     * @param curosIdx 光标所在的位置
     * @return 光标偏移距离 offset
     */
    private int calculateOffset(String result, int curosIdx) {
        int offset = 0;
        int length = result.length();
        int builderLength = mBuilder.length();
        length = length > builderLength ? builderLength : length;
        for (int i = 0; i < length; i++) {
            // Only characters before the cursor move it.
            if (i > curosIdx - 1) {
                break;
            }
            char c1 = result.charAt(i);
            char c2 = mBuilder.charAt(i);
            // A space dropped before the cursor shifts it left, a space added shifts it right.
            if (c1 == SEPARATOR && c2 != SEPARATOR) {
                offset--;
            } else if (c1 != SEPARATOR && c2 == SEPARATOR) {
                offset++;
            }
        }
        return offset;
    }
    /**
     * 判断输入的字符串的长度，是否是要插入" "的位置
     *
     * @param length EditText输入的字符串的当前长度
     */
    private boolean isSeparationPosition(int length) {
        return length == 3|| length == 8;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mChangeCount = count - before;
    }

    public void setListener(PhoneCodeListener listener) {
        this.listener = listener;
    }
    /**
     * * @param needSeparator true:有间隔符    false:无间隔符
     */
    public void setPhoneSeparator(boolean needSeparator) {
        this.needSeparator=needSeparator;
        MAX_INPUT_LENGTH=needSeparator?13:50;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        // Regroups the current text the same way afterTextChanged does, then moves the cursor to
        // the end.
        if (needSeparator){
            mBuilder.delete(0, mBuilder.length());
            int length=getText().toString().length();
            for (int i=0;i<length;i++){
                char c=getText().toString().charAt(i);
                if (c!=SEPARATOR){
                    mBuilder.append(c);
                }
                if (isSeparationPosition(mBuilder.length())){
                    mBuilder.append(SEPARATOR);
                }
            }
            if (mBuilder.length()>MAX_INPUT_LENGTH){
                mBuilder.delete(MAX_INPUT_LENGTH,mBuilder.length());
            }
            setText(mBuilder.toString());
            setSelection(mBuilder.toString().length());
        }else {
            // Drops every space; afterTextChanged leaves the result ungrouped because
            // needSeparator is now false.
            setText(getText().toString()==null?null:getText().toString().replace(String.valueOf(SEPARATOR),""));
            setSelection(getText().toString().length());
        }
    }

}
