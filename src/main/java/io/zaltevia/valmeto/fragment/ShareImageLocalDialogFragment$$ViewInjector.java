/*
 * The ButterKnife injector for ShareImageLocalDialogFragment: inject finds its four views in the
 * source by id and assigns them to the target's package-private fields, and reset sets them back
 * to null. Both methods call the parent injector first, so the base-class views are handled as
 * well.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ShareImageLocalDialogFragment$$ViewInjector<T extends ShareImageLocalDialogFragment> extends SkeletonBaseShareFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent injector runs first, so the base share fragment's views are bound before
        // these.
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws if the id is absent in the layout; the quoted field name is used
        // only for that error message.
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        // castView converts the found view to the field's declared type.
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.iv_wordimg, "field 'ivWordimg'");
        target.ivWordimg = finder.castView(view, R.id.iv_wordimg, "field 'ivWordimg'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
        target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Clearing the fields stops the fragment from holding views after it is unbound.
        target.tvUserName = null;
        target.ivWordimg = null;
        target.tvContent = null;
        target.ivQrcode = null;
    }
}
