/*
 * Shows a single story page. It reads the story URL, share URL, story id and subject from the
 * launching intent and sets up a toolbar with an up arrow and an empty title. On first creation it
 * places a StoryDetailFragment built from those values into the container view. The toolbar's home
 * item sends the user back, as the back key would.
 */
package at.zalrizo.radiofm4.storydetail.activites;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.storydetail.fragments.StoryDetailFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class StoryDetailActivity extends AppCompatActivity {
    public static final String EXTRA_STORY_URL = "extra_story_url";
    public static final String EXTRA_SUBJECT = "extra_subject";
    public static final String EXTRA_SHARE_URL = "extra_share_url";
    public static final String EXTRA_STORY_ID = "extra_story_id";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String storyUrl = "";
    private String shareUrl = "";
    private String subject = "";
    private String storyId = "";
    private int webViewBackgroundColor = Color.WHITE;
    private boolean showShare = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_detail);
        ButterKnife.bind(this);
        setupToolbar();
        // getStringExtra returns null for a missing extra, so a caller that omits a value replaces
        // the empty-string default with null; a null story id makes the fragment load the URL
        // directly.
        storyUrl = getIntent().getStringExtra(EXTRA_STORY_URL);
        shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);
        storyId = getIntent().getStringExtra(EXTRA_STORY_ID);
        subject = getIntent().getStringExtra(EXTRA_SUBJECT);

        // On recreation the fragment manager restores the fragment that was already added, so
        // adding another one here would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            StoryDetailFragment fragment = StoryDetailFragment.newInstance(storyUrl, shareUrl, storyId, subject);
            getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
