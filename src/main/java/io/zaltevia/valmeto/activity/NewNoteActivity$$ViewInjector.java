/*
 * Attaches NewNoteActivity's layout field and its three buttons. Each view comes from
 * findRequiredView, so a missing id fails inject. The LinearLayout is stored in target.layout, and
 * debounced clicks on cancel, camera and album go to the matching target methods. reset clears
 * only layout, and the click listeners stay attached.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class NewNoteActivity$$ViewInjector<T extends NewNoteActivity> implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
        ((View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClickCancel();
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_camera, "method 'onClickCamera'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClickCamera();
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_album, "method 'onClickAlbum'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClickAlbum();
            }
        });
    }

    public void reset(T target) {
        target.layout = null;
    }
}
