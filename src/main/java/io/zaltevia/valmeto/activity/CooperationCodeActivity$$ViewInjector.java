/*
 * Wires CooperationCodeActivity's views to its fields and handlers. Seven fields are looked up by
 * id and cast, and four listeners forward events to the activity's methods. Text changes in the
 * code field call onCodeTextChanged. Clicks on the redeem button and the rule layout reach
 * onClickRedeem and onClickRule. Item clicks in the used-code list pass the position and id to
 * onClickUsedCodeItem. reset nulls the seven fields but leaves the listeners attached to the
 * views.
 */
package io.zaltevia.valmeto.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class CooperationCodeActivity$$ViewInjector<T extends CooperationCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
    // view is reused for each element that needs both a field and a listener, so each listener
    // goes on the same object that was just cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.code_edit_text, "field 'codeEditText' and method 'onCodeTextChanged'");
    target.codeEditText = finder.castView(view, R.id.code_edit_text, "field 'codeEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onCodeTextChanged();
      }
      @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {  }
      @Override public void afterTextChanged(Editable editable) {  }
    });
    target.messageText = finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'messageText'"), R.id.message, "field 'messageText'");
    view = (View) finder.findRequiredView(source, R.id.btn_redeem, "field 'redeemButton' and method 'onClickRedeem'");
    target.redeemButton = finder.castView(view, R.id.btn_redeem, "field 'redeemButton'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickRedeem();
      }
    });
    target.usedCodesLayout = finder.castView((View) finder.findRequiredView(source, R.id.used_codes_layout, "field 'usedCodesLayout'"), R.id.used_codes_layout, "field 'usedCodesLayout'");
    target.usedCodesLoadingImage = finder.castView((View) finder.findRequiredView(source, R.id.used_codes_loading_image, "field 'usedCodesLoadingImage'"), R.id.used_codes_loading_image, "field 'usedCodesLoadingImage'");
    view = (View) finder.findRequiredView(source, R.id.used_code_list, "field 'usedCodesList' and method 'onClickUsedCodeItem'");
    target.usedCodesList = finder.castView(view, R.id.used_code_list, "field 'usedCodesList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onClickUsedCodeItem(position, id);
      }
    });
    // rule_layout has no field and is looked up only to attach its click handler, but it is still
    // required.
    view = (View) finder.findRequiredView(source, R.id.rule_layout, "method 'onClickRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickRule();
      }
    });
  }

  /**
   * Clears the seven fields set in inject.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.codeEditText = null;
    target.messageText = null;
    target.redeemButton = null;
    target.usedCodesLayout = null;
    target.usedCodesLoadingImage = null;
    target.usedCodesList = null;
  }
}
