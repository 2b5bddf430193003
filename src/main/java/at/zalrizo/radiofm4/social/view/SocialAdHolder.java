/*
 * Holds a banner container inside a list row. Binding ignores the passed object and only empties
 * the banner, so a recycled row never keeps views that were added to it earlier.
 */
package at.zalrizo.radiofm4.social.view;

import android.view.View;
import android.view.ViewGroup;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SocialAdHolder extends BindableViewHolder<Object> {


    @BindView(R.id.banner)
    ViewGroup banner;

    public SocialAdHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(Object ad) {
        banner.removeAllViews();
    }

}
