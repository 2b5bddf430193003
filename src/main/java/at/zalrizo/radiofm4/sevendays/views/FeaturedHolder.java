/*
 * Row for a featured broadcast. bind stores the item, fills the title, text and expiry countdown,
 * and loads the same image into the background and foreground views. A click posts the featured
 * item and then a request to close the drawer.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.sevendays.events.CloseDrawerEvent;
import at.zalrizo.radiofm4.sevendays.events.FeaturedClickedEvent;
import at.zalrizo.radiofm4.sevendays.models.Featured;
import at.zalrizo.radiofm4.sevendays.utils.ExpireTimeStringBuilder;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.squareup.otto.Bus;

public class FeaturedHolder extends BindableViewHolder<Featured> {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.expiry) TextView expiry;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.bg_image) ImageView bgImage;

    private Bus bus = OttoBus.get();
    private Featured featured;

    public FeaturedHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.rootLayout)
    void onClick() {
        bus.post(new FeaturedClickedEvent(featured));
        bus.post(new CloseDrawerEvent());
    }

    @Override
    public void bind(Featured item) {
        // Every step below reads featured, so it is assigned first.
        featured = item;
        setTitle();
        setText();
        setExpireTime();
        loadTitleImage();
    }

    private void loadTitleImage() {
        Context context = itemView.getContext();
        Glide.with(context)
                .load(featured.getImageUrl())
                .signature(new StringSignature(featured.getImageHash()))
                .into(bgImage);
        Glide.with(context)
                .load(featured.getImageUrl())
                .signature(new StringSignature(featured.getImageHash()))
                .into(image);
    }

    private void setTitle() {
        title.setText(featured.getTitle());
    }

    private void setText() {
        text.setText(featured.getText());
    }

    private void setExpireTime() {
        // The countdown is computed against the time of binding and does not change until the row
        // is bound again.
        ExpireTimeStringBuilder builder = new ExpireTimeStringBuilder(itemView.getContext(), featured.getExpiryISO());
        expiry.setText(builder.build());
    }
}
