/*
 * Binds one promotional Story into a pager page. bind stores the story, starts the title image
 * load, sets the HTML title and the keyword tag, and colors and aligns them by whether the story
 * counts as an advertisement. Tapping the root layout posts an OnStoryClickEvent with the stored
 * story on the shared Otto bus. A Glide listener fits the image by rewriting the ImageView's
 * matrix once the drawable is ready.
 */
package at.zalrizo.radiofm4.stories.views;

import android.graphics.Matrix;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.stories.events.OnStoryClickEvent;
import at.zalrizo.radiofm4.stories.models.Story;
import at.zalrizo.radiofm4.util.Logger;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.otto.Bus;

public class PromoStoryHolder extends BindableViewHolder<Story> {

    private Bus bus;

    /**
     * Set only by bind; the click handler and every setter read it, so all of them follow the most
     * recent bind.
     */
    private Story story;

    @BindView(at.orf.orfads.R.id.image)
    ImageView image;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.tag)
    TextView tag;

    public PromoStoryHolder(View itemView) {
        super(itemView);
        this.bus = OttoBus.get();
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.rootLayout)
    public void onStoryClick() {
        bus.post(new OnStoryClickEvent(story));
    }

    @Override
    public void bind(final Story story) {
        this.story = story;
        Logger.d(this.story.getStoryUrl() + " URL");

        setImage();
        setTitle();
        setTitleColor();
        setTag();
        setTagTextColor();
        setTagGravitiy();
    }

    private void setTitleColor() {
        if (isAdvertisement()) {
            title.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
        } else {
            title.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }
    }

    private void setTagTextColor() {
        if (isAdvertisement()) {
            tag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
        } else {
            tag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }
    }

    private void setTagGravitiy() {
        if (isAdvertisement()) {
            tag.setGravity(Gravity.LEFT);
        } else {
            tag.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * True only when the keyword equals the fixed literal exactly. Such stories get black text and
     * a left-aligned tag; all others get white text and a right-aligned tag.
     */
    private boolean isAdvertisement() {
        return story.getKeyword().equals("werbung");
    }

    private void setTag() {
        if (story.hasKeyword()) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(story.getKeyword());
        } else {
            tag.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a rebind leaves no old keyword behind.
            tag.setText("");
        }
    }

    private void setTitle() {
        if (story.hasTitle()) {
            title.setText(fromHtml(story.getTitle()));
            title.setVisibility(View.VISIBLE);
        } else {
            // Only hidden; the old title text stays set until a later story with a title replaces
            // it.
            title.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From Android N on, the two-argument form in legacy mode is used because the one-argument
        // form is deprecated there; both return a Spanned for the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    private void setImage() {
        Glide.with(image.getContext()).load(story.getTitleImage().getSrc())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        float imageWidth = resource.getCurrent().getIntrinsicWidth();
                        float imageHeight = resource.getCurrent().getIntrinsicHeight();

                        //gets the parent item view dimensions from item_story_promo.xml
                        float width = itemView.getRight() - itemView.getLeft();
                        float height = itemView.getBottom() - itemView.getTop();
                        // Takes the larger ratio so the image covers the whole item. Example: a
                        // 1000x500 item and a 2000x500 image give scale max(0.5, 1) = 1, then dx =
                        // 1000 - 2000 = -1000. That shift moves the image left until its right
                        // edge meets the item's right edge, while dy 0 keeps the top aligned.
                        float scale = Math.max((width / imageWidth), (height / imageHeight));
                        Matrix matrix = image.getImageMatrix();
                        matrix.setScale(scale, scale, 0, 0);
                        float dx = width - imageWidth * scale;
                        float dy = 0;
                        matrix.postTranslate(dx, dy);
                        image.setImageMatrix(matrix);
                        // Returning false lets Glide still place the drawable into the ImageView.
                        return false;
                    }
                }).into(image);
    }
}
