/*
 * Declares the dependency-injection module that builds the app's repositories and view models,
 * plus three factory functions for objects that need the Application. Repositories and helpers are
 * registered with single, so each caller shares one instance and its stored state. View models are
 * registered with viewModel, so each screen gets its own instance. Constructor arguments are
 * resolved lazily by type through get(), so the order of the lines in the block does not matter.
 * Every type requested this way must be registered in some module loaded with this one, or
 * creation fails at runtime.
 */
package at.zalrizo.radiofm4.di

import android.app.Application
import android.content.ComponentName
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import at.orf.android.orfaudioplayer.MusicService
import at.orf.android.orfaudioplayer.api.ClubOe3Api
import at.orf.android.orfaudioplayer.api.RabApi
import at.orf.android.orfaudioplayer.api.RadioApi
import at.orf.android.orfaudioplayer.common.MediaSessionConnection
import at.orf.android.orfaudioplayer.repository.BroadcastRepository
import at.orf.android.orfaudioplayer.repository.ConfigRepository
import at.orf.android.orfaudioplayer.repository.HighlightRepository
import at.orf.android.orfaudioplayer.repository.InfoRepository
import at.orf.android.orfaudioplayer.repository.ModeratorRepository
import at.orf.android.orfaudioplayer.repository.PlayerRepository
import at.orf.android.orfaudioplayer.repository.PodcastRepository
import at.orf.android.orfaudioplayer.viewmodel.InfoViewModel
import at.orf.android.orfaudioplayer.viewmodel.ModeratorViewModel
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.orf.orfads.AdManager
import at.zalrizo.radiofm4.ad.AdRepository
import at.zalrizo.radiofm4.ad.AdViewModel
import at.zalrizo.radiofm4.alarm.repository.AlarmSettingsRepository
import at.zalrizo.radiofm4.alarm.ui.AlarmViewModel
import at.zalrizo.radiofm4.api.FlypSiteInterface
import at.zalrizo.radiofm4.api.StoryApi
import at.zalrizo.radiofm4.favorites.repository.FavoritesRepository
import at.zalrizo.radiofm4.gdpr.GdprRepository
import at.zalrizo.radiofm4.oewa.FM4OewaTracker
import at.zalrizo.radiofm4.ondemand.ui.OnDemandViewModel
import at.zalrizo.radiofm4.player.ConfigRepositoryImpl
import at.zalrizo.radiofm4.player.ui.LiveViewModel
import at.zalrizo.radiofm4.podcasts.ui.PodcastDetailViewModel
import at.zalrizo.radiofm4.podcasts.ui.PodcastsViewModel
import at.zalrizo.radiofm4.push.api.PushApi
import at.zalrizo.radiofm4.push.repositories.PushRepository
import at.zalrizo.radiofm4.push.repositories.TokenIdentifierRepository
import at.zalrizo.radiofm4.push.ui.LastPushTopicsViewModel
import at.zalrizo.radiofm4.push.ui.PushViewModel
import at.zalrizo.radiofm4.search.repository.SearchRepository
import at.zalrizo.radiofm4.search.ui.SearchViewModel
import at.zalrizo.radiofm4.settings.persitance.SettingsRepository
import at.zalrizo.radiofm4.sleeptimer.SleepTimerRepository
import at.zalrizo.radiofm4.sleeptimer.SleepTimerViewModel
import at.zalrizo.radiofm4.social.repository.SocialRepository
import at.zalrizo.radiofm4.social.view.SocialViewModel
import at.zalrizo.radiofm4.stories.repository.StoriesRepository
import at.zalrizo.radiofm4.stories.ui.StoriesViewModel
import at.zalrizo.radiofm4.traffic.repository.TrafficRepository
import at.zalrizo.radiofm4.traffic.ui.TrafficViewModel

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { BroadcastRepository(api = get()) }
    single { PlayerRepository(api = get()) }
    single { PushRepository(api = get(), tokenIdentifierRepository = get()) }
    single { HighlightRepository(api = get()) }
    single { TrafficRepository(api = get()) }
    single { SearchRepository(radioApi = get()) }
    single { StoriesRepository(storyApi = get()) }
    single { PodcastRepository(api = get(), gson = get(), preferences = get()) }
    single { AlarmSettingsRepository(gson = get(), preferences = get()) }
    single { SleepTimerRepository(gson = get(), preferences = get()) }
    single { TokenIdentifierRepository(gson = get(), preferences = get()) }
    single { SettingsRepository(gson = get(), sharedPreferences = get()) }
    single { FavoritesRepository(gson = get(), sharedPreferences = get()) }
    single { ModeratorRepository(radioApi = get(), audioApi = get()) }
    // The Application passed here is the one supplied through androidContext() at startup, so that
    // must be set before anything asks for a MediaSessionConnection.
    single { provideMediaSessionConnection(get()) }
    // The tracker owns a scope built with SupervisorJob, so one failed child coroutine does not
    // cancel the others. Dispatchers.Default keeps its work off the main thread. Because the
    // definition is single, the scope lives as long as the container, and nothing here cancels it.
    single {
        FM4OewaTracker(
            context = androidContext(),
            configRepository = get(),
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        )
    }
    // Both arguments are positional, and each get() is resolved by the type the constructor
    // expects at that position, not by name.
    single { InfoRepository(get(), get()) }
    single { SocialRepository(api = get()) }
    // Every repository above that takes preferences or sharedPreferences shares this one default
    // preferences file, so their keys must not collide.
    single { providePreferences(get()) }
    single { provideAdManager(get()) }
    single { AdRepository(adManager = get()) }
    single { GdprRepository(gson = get(), preferences = get()) }
    // The explicit ConfigRepository type registers this instance under the interface. That lets
    // FM4OewaTracker and other get() calls for ConfigRepository find it. Without the type, it
    // would be registered only as ConfigRepositoryImpl.
    single<ConfigRepository> { ConfigRepositoryImpl(rabApi = get(), sharedPreferences = get()) }
    // Each viewModel definition creates a new instance per ViewModelStoreOwner, and that instance
    // survives configuration changes. The repositories it receives are still the shared
    // singletons.
    viewModel { LiveViewModel(playerRepository = get()) }
    viewModel { TrafficViewModel(repository = get()) }
    viewModel { SleepTimerViewModel(repository = get()) }
    viewModel { AlarmViewModel(alarmSettingsRepository = get()) }
    viewModel { InfoViewModel(repository = get()) }
    viewModel { SearchViewModel(searchRepository = get()) }
    viewModel { StoriesViewModel(storiesRepository = get()) }
    // This view model uses the single MediaSessionConnection, so playback state is the same across
    // every screen that observes it.
    viewModel { PlayerViewModel(mediaSessionConnection = get(), preferences = get()) }
    viewModel { PodcastsViewModel(podcastRepository = get()) }
    viewModel { PushViewModel(pushRepository = get()) }
    viewModel { LastPushTopicsViewModel(repository = get()) }
    viewModel { PodcastDetailViewModel(repository = get()) }
    viewModel { OnDemandViewModel(broadcastRepository = get(), highlightRepository = get()) }
    viewModel { ModeratorViewModel(repository = get()) }
    viewModel { AdViewModel(adRepository = get()) }
    viewModel { SocialViewModel(socialRepository = get()) }
}

/**
 * The ComponentName targets MusicService, so the connection binds to that service's media session.
 */
fun provideMediaSessionConnection(app: Application) = MediaSessionConnection(
    context = app,
    serviceComponent = ComponentName(app, MusicService::class.java)
)

/**
 * This returns the app's default preferences file. Repeated calls point at the same data.
 */
fun providePreferences(app: Application): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(app)

/**
 * AdManager gets the Application rather than an Activity, so the singleton does not hold a
 * screen's context.
 */
fun provideAdManager(app: Application): AdManager = AdManager(app)
