/*
 * Shows a simple dialog with a title, body text, a close icon and an optional confirm button, all
 * read from its arguments. Either launch overload packs the strings into a Bundle and adds the
 * fragment through a transaction. onCreateView then fills the views, and both the close icon and
 * the button only dismiss the dialog.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;

public class TextViewDialogFragment extends SkeletonBaseDialogFragment {

  private Unbinder unbinder;
  /**
   * Argument keys shared by the launch methods and onCreateView.
   */
  public static final String TITLE = "TITLE";
  public static final String CONTENT = "CONTENT";
  public static final String BUTTON_TEXT = "BUTTON_TEXT";

  @BindView(R.id.btn_ok)
  public AppCompatButton mBtnOk;
  @BindView(R.id.txt_content)
  public AppCompatTextView mTxtContent;
  @BindView(R.id.txt_title)
  public AppCompatTextView mTxtTitle;
  @BindView(R.id.popularize_invite_guide_close)
  public AppCompatImageView popularizeInviteGuideClose;

  /**
   * No BUTTON_TEXT is stored here, so onCreateView leaves the button as the layout declares it.
   */
  public static void launch(final AppCompatActivity activity, String title, String content) {
    FragmentManager fm = activity.getSupportFragmentManager();

    TextViewDialogFragment dialogFragment = null;
    Bundle arguments = new Bundle();
    arguments.putString(CONTENT, content);
    arguments.putString(TITLE, title);
    // Fragment.instantiate attaches the Bundle as arguments, so the strings survive recreation.
    dialogFragment = (TextViewDialogFragment) Fragment.instantiate(activity, TextViewDialogFragment.class.getName(), arguments);
    // commitAllowingStateLoss avoids an exception when this is launched after the activity has
    // saved its state, though the dialog can then be lost on restore. The fragment is added by a
    // transaction under its own tag rather than through show.
    fm.beginTransaction().add(dialogFragment, "TextViewDialogFragment").commitAllowingStateLoss();
  }

  public static void launch(final AppCompatActivity activity, String title, String buttonText, String content) {
    FragmentManager fm = activity.getSupportFragmentManager();

    TextViewDialogFragment dialogFragment = null;
    Bundle arguments = new Bundle();
    arguments.putString(CONTENT, content);
    arguments.putString(TITLE, title);
    arguments.putString(BUTTON_TEXT, buttonText);
    dialogFragment = (TextViewDialogFragment) Fragment.instantiate(activity, TextViewDialogFragment.class.getName(), arguments);
    // Same flow as the two-string launch, but with button text; this overload tags the fragment
    // "WebViewDialogFragment".
    fm.beginTransaction().add(dialogFragment, "WebViewDialogFragment").commitAllowingStateLoss();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_text_view_dialog, container, false);
    unbinder = ButterKnife.bind(this, view);
    // A missing title or content argument yields null, which a TextView shows as empty text.
    mTxtTitle.setText(getArguments().getString(TITLE));

    String buttonText = getArguments().getString(BUTTON_TEXT);
    // The button is relabelled and made visible only when StringUtil.isNotEmpty accepts the text;
    // otherwise it keeps its layout visibility.
    if (StringUtil.isNotEmpty(buttonText)) {
      mBtnOk.setText(buttonText);
      mBtnOk.setVisibility(View.VISIBLE);
    }

    mTxtContent.setText(getArguments().getString(CONTENT));

    // The close icon is wired directly here rather than through the binding class, so its listener
    // lies outside unbind.
    popularizeInviteGuideClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
      }
    });

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is null only if onCreateView never ran; unbinding clears the bound fields.
    if (null != unbinder) {
      unbinder.unbind();
    }
  }

  /**
   * The confirm button only closes the dialog and passes no result back.
   */
  @OnClick(R.id.btn_ok)
  public void onClickOk() {
    dismissAllowingStateLoss();
  }
}
