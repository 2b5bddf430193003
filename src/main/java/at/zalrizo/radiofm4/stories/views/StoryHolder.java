/*
 * Binds one Story into a regular list row. bind stores it, loads its title image with Glide, and
 * shows the HTML title in a BgLineColorTextView that draws a black band behind each line. It also
 * shows or hides the keyword tag. Tapping the root layout posts an OnStoryClickEvent with the
 * stored story on the shared Otto bus.
 */
package at.zalrizo.radiofm4.stories.views;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.orf.orfads.R;
import at.zalrizo.radiofm4.stories.events.OnStoryClickEvent;
import at.zalrizo.radiofm4.stories.models.Story;
import at.zalrizo.radiofm4.util.Logger;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.squareup.otto.Bus;

public class StoryHolder extends BindableViewHolder<Story> {

    private Bus bus;

    /**
     * Set by bind and read by the click handler, so the posted event carries the story from the
     * latest bind.
     */
    private Story story;

    @BindView(R.id.image)
    ImageView image;

    @BindView(butterknife.R.id.title)
    BgLineColorTextView title;

    @BindView(at.zalrizo.radiofm4.R.id.tag)
    TextView tag;

    public StoryHolder(View view) {
        super(view);
        this.bus = OttoBus.get();
        ButterKnife.bind(this, view);
    }

    @OnClick(at.zalrizo.radiofm4.R.id.rootLayout)
    public void onStoryClick() {
        bus.post(new OnStoryClickEvent(story));
    }

    @Override
    public void bind(final Story story) {
        this.story = story;
        Logger.d(this.story.getStoryUrl() + " URL");

        setImage();
        setTitle();
        setTag();
    }

    private void setTag() {
        if (story.hasKeyword()) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(story.getKeyword());
        } else {
            tag.setVisibility(View.GONE);
            // Cleared as well as hidden, so a rebound row keeps no previous keyword; the title, by
            // contrast, is only hidden.
            tag.setText("");
        }
    }

    private void setTitle() {
        if (story.hasTitle()) {
            title.setText(fromHtml(story.getTitle()));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Legacy mode on Android N and later, the one-argument form before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    private void setImage() {
        Glide.with(image.getContext()).load(story.getTitleImage().getSrc()).into(image);
    }
}
