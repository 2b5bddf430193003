/*
 * Declares how the app's shared objects are built from a single Context and which classes may
 * receive them by injection. The Context given to the constructor is returned by provideContext
 * and fed to every provider that takes a Context parameter. Preferences, the GDPR store, the ad
 * manager and the player notification are all created against it. The included modules bring in
 * the REST and config providers. The module is complete, so every dependency of the listed classes
 * must resolve within this set.
 */
package at.zalrizo.radiofm4.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.orf.orfads.AdManager;
import at.zalrizo.radiofm4.base.App;
import at.zalrizo.radiofm4.detail.fragments.DetailFragment;
import at.zalrizo.radiofm4.favorites.fragments.FavoritesFragment;
import at.zalrizo.radiofm4.gdpr.GdprStore;
import at.zalrizo.radiofm4.main.activities.MainActivity;
import at.zalrizo.radiofm4.player.fragments.MiniPlayerFragment;
import at.zalrizo.radiofm4.player.fragments.OnDemandFragment;
import at.zalrizo.radiofm4.player.fragments.PlayerFragment;
import at.zalrizo.radiofm4.push.services.MyFirebaseMessagingService;
import at.zalrizo.radiofm4.push.ui.LastPushMessagesFragment;
import at.zalrizo.radiofm4.push.ui.PushTopicsFragment;
import at.zalrizo.radiofm4.search.fragments.SearchFragment;
import at.zalrizo.radiofm4.settings.fragments.SettingsFragment;
import at.zalrizo.radiofm4.sevendays.fragments.SevenDaysFragment;
import at.zalrizo.radiofm4.social.fragments.SocialFragment;
import at.zalrizo.radiofm4.splash.fragments.SplashFragment;
import at.zalrizo.radiofm4.stories.fragments.StoryOverviewFragment;
import at.zalrizo.radiofm4.storydetail.fragments.StoryDetailFragment;
import at.zalrizo.radiofm4.stream.services.PlayerService;
import at.zalrizo.radiofm4.stream.views.PlayerNotification;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.Module;
import dagger.Provides;

import java.util.UUID;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(
        injects = {
                App.class,
                MainActivity.class,
                PlayerFragment.class,
                SevenDaysFragment.class,
                DetailFragment.class,
                StoryOverviewFragment.class,
                SearchFragment.class,
                SettingsFragment.class,
                SplashFragment.class,
                MainActivity.class,
                PlayerService.class,
                MyFirebaseMessagingService.class,
                StoryDetailFragment.class,
                SocialFragment.class,
                MiniPlayerFragment.class,
                OnDemandFragment.class,
                FavoritesFragment.class,
                PushTopicsFragment.class,
                LastPushMessagesFragment.class,
        },
        includes = {
                RestInterfaceModule.class,
                StoryInterfaceModule.class,
                FlypSiteModule.class,
                PushInterfaceModule.class,
                ConfigInterfaceModule.class,
        }
)
public class AppModule {

    // provideContext returns this field as it is, with no null check, so a null here reaches every
    // provider that takes a Context.
    private Context applicationContext;

    public AppModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Provides
    Context provideContext() {
        return applicationContext;
    }

    @Provides
    SharedPreferences providePreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    GdprStore provideGdprStore(Context context) {
        return new GdprStore(context);
    }

    @Provides
    AdManager provideAdManager(Context context) {
        return new AdManager(context);
    }

    // @Singleton makes the graph call this once and hand the same tracker to every consumer.
    @Provides
    @Singleton
    OewaTracker provideOewaTracker() { return new OewaTracker(); }

    @Provides
    @Singleton
    PlayerNotification providePlayerNotification(Context context) { return new PlayerNotification(context); }

    // @Singleton means the random UUID is drawn once and stays fixed for all consumers of this
    // graph; it is not persisted, so a new graph or a new process gets a different id.
    @Provides @Singleton @Named("uniqueSessionId")
    String uniqueSessionId() { return UUID.randomUUID().toString(); }

}
