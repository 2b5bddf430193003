/*
 * Hosts the app's five main screens in a ViewPager with swiping turned off, so only the bottom
 * navigation and ViewPagerNavigatePage bus events change the page. onCreate binds the views,
 * injects the services, loads the config and binds the audio service. It then reads a deep link
 * from the launch intent and builds the pager, whose player page receives that link. Page changes
 * update selectedViewPagePosition, send tracking categories and slide the mini player in on every
 * page but the first. The activity is on the Otto bus only between onResume and onPause, so story
 * clicks, navigation and bring-to-front events are handled only while it is in the foreground.
 */
package at.zalrizo.radiofm4.main.activities;

import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.ad.AdService;
import at.zalrizo.radiofm4.ad.OrfAdParameter;
import at.zalrizo.radiofm4.base.BaseActivity;
import at.zalrizo.radiofm4.detail.events.BringToFrontEvent;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.favorites.fragments.FavoritesFragment;
import at.zalrizo.radiofm4.general.services.ConfigService;
import at.zalrizo.radiofm4.main.events.LeftScreenGradientAlphaEvent;
import at.zalrizo.radiofm4.main.events.ViewPagerNavigatePage;
import at.zalrizo.radiofm4.player.fragments.MiniPlayerFragment;
import at.zalrizo.radiofm4.player.fragments.PlayerFragment;
import at.zalrizo.radiofm4.sevendays.fragments.SevenDaysFragment;
import at.zalrizo.radiofm4.social.fragments.SocialFragment;
import at.zalrizo.radiofm4.stories.events.OnStoryClickEvent;
import at.zalrizo.radiofm4.stories.fragments.StoryOverviewFragment;
import at.zalrizo.radiofm4.stream.services.AudioServiceConnection;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.ViewRouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.infonline.android.qdslib.QdsInappWrapper;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {
    public static final int SEARCH_REQUEST = 1;

    @BindView(R.id.viewPager) LockableViewPager viewPager;
    @BindView(R.id.bottom_navigation) BottomNavigationView bottomNavigationView;
    @BindView(R.id.mini_player_container) FrameLayout miniPlayerContainer;

    @Inject ConfigService configService;
    @Inject OewaTracker oewaTracker;
    @Inject AdService adService;

    /**
     * Id passed to adService.loadAd with every tracking pixel request.
     */
    private static final int AD_SID = 4352596;
    private Bus bus = OttoBus.get();
    /**
     * Page index from 0 to 4, last reported by onPageSelected; onBackPressed and onStoryClick both
     * decide on it.
     */
    private int selectedViewPagePosition = 0;
    private MainScreenPagerAdapter mainScreenPagerAdapter;
    /**
     * Link handed to the PlayerFragment when the adapter creates page 0; it stays null when the
     * activity was relaunched from history.
     */
    private Uri deepLinkData;
    /**
     * onPageSelected animates only when the new state differs from this value.
     */
    private boolean miniPlayerVisible = false;
    private AudioServiceConnection audioServiceConnection;
    /**
     * Guards bind and unbind so that each runs once per connection, whatever order the lifecycle
     * calls them in.
     */
    private boolean isServiceConnected = false;

    public MainActivity(){
        // Created at construction so bindServices and unbindServices always have a connection to
        // work on.
        audioServiceConnection = new AudioServiceConnection();
    }

    private void bindServices(){
        if(!isServiceConnected) {
            isServiceConnected = true;
            audioServiceConnection.bind(this);
        }
    }

    private void unbindServices(){
        if(isServiceConnected){
            isServiceConnected = false;
            audioServiceConnection.unbind(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The pager is rebuilt only when a link is found, so that a new PlayerFragment receives
        // it.
        Uri data = handlePushData(intent);
        if (data != null && data.getPathSegments() != null) {
            deepLinkData = data;
            setupViewPager();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // configService and the other injected fields are used right after this, so injection has
        // to come before them.
        new InjectorHelper(this).inject(this);

        //Load config
        configService.loadConfig();

        bindServices();

        Uri data = handlePushData(getIntent());

        // When the activity is reopened from recents the intent is the old one; with
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY set the mask is non-zero and deepLinkData stays
        // null, so the old link is not applied again.
        int intentLaunched = getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
        if (intentLaunched == 0) {
            deepLinkData = data;
        }

        // Runs after deepLinkData is settled, because page 0 reads it when the adapter creates
        // that page.
        setupViewPager();
        oewaTracker.trackCategory("front");
        trackCpixel(getString(R.string.tag_cpixel_front));

        setBottomNavigationView();
        initMiniPlayer();
    }

    /**
     * Returns the intent's data URI, or a URI parsed from a non-empty "url" extra when there is
     * none; it returns null when neither is set.
     */
    private Uri handlePushData(Intent intent) {
        Uri data = intent.getData();
        String url_data = intent.getStringExtra("url");
        String category_data = intent.getStringExtra("category");

        if (data == null && url_data != null && !url_data.isEmpty()) {
            data = Uri.parse(url_data);
        }

        // A non-empty "category" extra opens the last push messages through ViewRouter; for
        // example, a category plus a url gives data parsed from the url and also starts that
        // screen.
        if (category_data != null && !category_data.isEmpty()) {
            if (data == null && url_data != null && !url_data.isEmpty()) {
                data = Uri.parse(url_data);
            } else {
                ViewRouter router = new ViewRouter(this);
                router.startLastPushMessages();
            }
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        // isServiceConnected makes this a no-op when the service was never bound.
        unbindServices();
        super.onDestroy();
    }

    private boolean isAccessibilityManagerEnabled(){
        AccessibilityManager accessibilityManager = (AccessibilityManager) this.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager.isEnabled();
    }

    private void initMiniPlayer(){
        // The fragment is added only when accessibility is off; otherwise the container stays
        // empty but is still animated.
        if (!isAccessibilityManagerEnabled()) {
            MiniPlayerFragment miniPlayerFragment = MiniPlayerFragment.newInstance();
            getFragmentManager().beginTransaction()
                    .replace(R.id.mini_player_container, miniPlayerFragment).commit();
        }
    }

    private void setBottomNavigationView() {
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Item ids map to pager pages 1 to 4, and any other item goes to page 0;
                        // this mapping must agree with the one in viewPagerNavigateTo.
                        switch (item.getItemId()) {
                            case R.id.action_seven_days:
                                viewPager.setCurrentItem(1);
                                break;
                            case R.id.action_stories:
                                viewPager.setCurrentItem(2);
                                break;
                            case R.id.action_social:
                                viewPager.setCurrentItem(3);
                                break;
                            case R.id.action_favorites:
                                viewPager.setCurrentItem(4);
                                break;
                            default:
                                viewPager.setCurrentItem(0);
                        }
                        // Returning true lets the navigation view mark the item as selected.
                        return true;
                    }
                });
    }

    private void trackCpixel(String sitepage) {
        OrfAdParameter orfAdParameter = new OrfAdParameter(this);
        orfAdParameter.setSitepage(getString(R.string.tag_cpixel_front));
        // Sends the ad request under AD_SID with the front page site page string.
        adService.loadAd(AD_SID, orfAdParameter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keep Otto from calling the subscriber
        // methods while the activity is paused; each register needs its matching unregister.
        bus.register(this);
        oewaTracker.trackCategory("appDidBecomeActive");
        openOewaFrom();

        // Coming back on the first page slides the mini player down again, even if it is already
        // hidden, and resets miniPlayerVisible to match.
        if (viewPager.getCurrentItem() == 0) {
            miniPlayerVisible = false;
            doMiniPlayerAnimation(false);
        }
    }

    public void openOewaFrom() {
        // Starts a new measurement session on each resume through the library wrapper.
        QdsInappWrapper qdsInAppWrapper = new QdsInappWrapper(this);
        qdsInAppWrapper.startSession("at_a_radiofm4", "at");
    }

    private void checkBatterSaveMode() {
        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (powerManager.isPowerSaveMode()) {
                Toast.makeText(this, "Der Energiesparmodus ist aktiviert. Dies kann zum Abbruch des Streams führen.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back from any other page first returns to the player page; the activity closes only from
        // page 0.
        if (this.selectedViewPagePosition > 0) {
            viewPagerNavigateTo(new ViewPagerNavigatePage(0));
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onStoryClick(OnStoryClickEvent event) {
        // Story clicks are acted on only while the stories page (2) is selected; otherwise the
        // event is dropped.
        if (selectedViewPagePosition == 2) {
            ViewRouter viewRouter = new ViewRouter(this);
            viewRouter.startStoryDetail(event.getStory().getStoryUrl(), event.getStory().getOriginalUrl(), null, event.getStory().getSubject());
            oewaTracker.trackCategory("stories/" + event.getStory().getId());
        }
    }

    @Subscribe
    public void viewPagerNavigateTo(ViewPagerNavigatePage event) {
        int position = event.getPosition();
        // The page is set first and the bottom bar is synced after it; setSelectedItemId also
        // fires the selection listener, which sets the same page again.
        viewPager.setCurrentItem(position);
        int bottomNavigationMenuItemId;
        // Positions outside 1 to 4 select the player item, matching page 0.
        switch (position) {
            case 1:
                bottomNavigationMenuItemId = R.id.action_seven_days;
                break;
            case 2:
                bottomNavigationMenuItemId = R.id.action_stories;
                break;
            case 3:
                bottomNavigationMenuItemId = R.id.action_social;
                break;
            case 4:
                bottomNavigationMenuItemId = R.id.action_favorites;
                break;
            default:
                bottomNavigationMenuItemId = R.id.action_player;
                break;

        }
        bottomNavigationView.setSelectedItemId(bottomNavigationMenuItemId);

    }

    @Subscribe
    public void bringToFront (BringToFrontEvent event) {
        // The event's id must name a view in this activity's layout, since findViewById gives null
        // for any other id.
        View v = findViewById(event.getId());
        v.bringToFront();
    }

    public void setupViewPager() {
        // A fresh adapter each time means that after a new deep link every page is created again,
        // including the player with the current deepLinkData.
        mainScreenPagerAdapter = new MainScreenPagerAdapter(this.getFragmentManager(), this);

        viewPager.setSwipeable(false);
        viewPager.setAdapter(mainScreenPagerAdapter);
        // A limit of 4 keeps all five pages alive, so switching pages does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(4);
        // A new link sets the pages up again; the listener of the setup before goes.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fades the left gradient over the first half of a scroll: offset 0 gives alpha 1,
                // 0.25 gives 0.5, and 0.5 or more is clamped to 0.
                float gradientAlpha = 1 - positionOffset * 2f;
                if (gradientAlpha < 0f) {
                    gradientAlpha = 0f;
                }

                // Only scrolls that start from page 0 post the alpha.
                if (position == 0) {
                    bus.post(new LeftScreenGradientAlphaEvent(gradientAlpha));
                }
            }

            ;

            @Override
            public void onPageSelected(int position) {
                selectedViewPagePosition = position;
                trackOewaPage(position);

                // The mini player shows on every page except 0; the check avoids replaying the
                // slide when moving between the other pages.
                boolean newStatus = !(position == 0);
                if (newStatus != miniPlayerVisible) {
                    miniPlayerVisible = newStatus;
                    doMiniPlayerAnimation(newStatus);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page 0 also sends the ad pixel again, and every position past 3 counts as favorites.
     */
    private void trackOewaPage(int position) {
        if (position == 0) {
            oewaTracker.trackCategory("front");
            trackCpixel(getString(R.string.tag_cpixel_front));

        } else if (position == 1) {
            oewaTracker.trackCategory("ondemand");
        } else if (position == 2) {
            oewaTracker.trackCategory("news");
        } else if (position == 3) {
            oewaTracker.trackCategory("social");
        } else {
            oewaTracker.trackCategory("favorites");
        }
    }

    /**
     * Slides the container 300 pixels over 300 ms. Showing runs from 300 to 0 and makes the
     * container visible first. Hiding runs from 0 to 300 and only moves it down, leaving it
     * visible.
     */
    private void doMiniPlayerAnimation(boolean status) {
        float start = 300f;
        float stop = 0f;
        if (status) {
            miniPlayerContainer.setVisibility(View.VISIBLE);
        } else {
            start = 0f;
            stop = 300f;
        }

        ValueAnimator slideAnimator = ValueAnimator.ofFloat(start, stop);
        slideAnimator.setDuration(300);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                miniPlayerContainer.setTranslationY(value);
            }
        });
        slideAnimator.start();
    }

    /**
     * Creates each page's fragment on demand; as a state adapter it may destroy and restore pages,
     * and page 0 gets deepLinkData as it is at creation time.
     */
    private class MainScreenPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        public MainScreenPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return SevenDaysFragment.newInstance();
                case 2:
                    return StoryOverviewFragment.newInstance();
                case 3:
                    return SocialFragment.newInstance();
                case 4:
                    return FavoritesFragment.newInstance();
                default:
                    return PlayerFragment.newInstance(deepLinkData);
            }
        }

        @Override
        public int getCount() {
            // Must match the five pages handled in getItem and in the bottom navigation.
            return 5;
        }
    }
}
