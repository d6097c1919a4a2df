/*
 * A dialog with a close button and a buy button for one ebook. showFragment puts the ebook id in
 * the arguments. onCreateView inflates the layout, binds the two views with ButterKnife, reads the
 * id and wires the buttons. The buy button opens the payment screen for that id through
 * EbookProviderManager and then closes the dialog.
 */
package io.zaltevia.app.ebook.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.ebook.app.R;
import io.zaltevia.ebook.app.R2;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;

public class NoFreeReadingFragment extends SkeletonBaseDialogFragment {

    /**
     * Fragment manager tag used by showFragment.
     */
    public static final String NO_FREE_READING_FRAGMENT = "NO_FREE_READING_FRAGMENT";
    public static final String EBOOK_ID = "EBOOK_ID";
    @BindView(R2.id.fragment_no_free_reading_iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R2.id.fragment_no_free_reading_tv_now_buy)
    public AppCompatTextView mTvNowBuy;
    private Unbinder unbinder;
    private String mEbookId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view.
        View view = inflater.inflate(R.layout.fragment_no_free_reading, null);
        // Binding must come before setClickListenter, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        getBundleData();
        setClickListenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it runs twice, and unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void getBundleData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, mEbookId stays null and is passed to the pay screen as null.
            mEbookId = arguments.getString(EBOOK_ID);
        }
    }

    private void setClickListenter() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvNowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(mEbookId, null);
                dismiss();
            }
        });
    }

    /**
     * 显示弹窗
     */
    public static void showFragment(AppCompatActivity activity, String ebookId) {
        // The arguments are set before show, so the id is in place when onCreateView reads it.
        NoFreeReadingFragment fragment = new NoFreeReadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EBOOK_ID, ebookId);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), NO_FREE_READING_FRAGMENT);
    }

}
