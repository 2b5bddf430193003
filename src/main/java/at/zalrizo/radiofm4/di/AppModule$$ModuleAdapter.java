/*
 * Registers AppModule's seven provider methods with Dagger 1's object graph. Each method is
 * wrapped in a nested binding class keyed by the type string it supplies. The graph takes this
 * adapter and calls getBindings with an AppModule instance that the caller supplies. It then calls
 * attach on each binding so it can look up its Context through the Linker, calls getDependencies
 * for validation, and finally calls get to produce values. Every binding that needs a Context
 * resolves it through the one provideContext binding, so all of them are built from the single
 * Context held by the module.
 */
package at.zalrizo.radiofm4.di;

import android.content.Context;
import android.content.SharedPreferences;

import at.orf.orfads.AdManager;
import at.zalrizo.radiofm4.gdpr.GdprStore;
import at.zalrizo.radiofm4.stream.views.PlayerNotification;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for AppModule.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  private static final String[] INJECTS = { "members/at.zalrizo.radiofm4.base.App", "members/at.zalrizo.radiofm4.main.activities.MainActivity", "members/at.zalrizo.radiofm4.player.fragments.PlayerFragment", "members/at.zalrizo.radiofm4.sevendays.fragments.SevenDaysFragment", "members/at.zalrizo.radiofm4.detail.fragments.DetailFragment", "members/at.zalrizo.radiofm4.stories.fragments.StoryOverviewFragment", "members/at.zalrizo.radiofm4.search.fragments.SearchFragment", "members/at.zalrizo.radiofm4.settings.fragments.SettingsFragment", "members/at.zalrizo.radiofm4.splash.fragments.SplashFragment", "members/at.zalrizo.radiofm4.main.activities.MainActivity", "members/at.zalrizo.radiofm4.stream.services.PlayerService", "members/at.zalrizo.radiofm4.push.services.MyFirebaseMessagingService", "members/at.zalrizo.radiofm4.storydetail.fragments.StoryDetailFragment", "members/at.zalrizo.radiofm4.social.fragments.SocialFragment", "members/at.zalrizo.radiofm4.player.fragments.MiniPlayerFragment", "members/at.zalrizo.radiofm4.player.fragments.OnDemandFragment", "members/at.zalrizo.radiofm4.favorites.fragments.FavoritesFragment", "members/at.zalrizo.radiofm4.push.ui.PushTopicsFragment", "members/at.zalrizo.radiofm4.push.ui.LastPushMessagesFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  /**
   * The bindings of these modules join the same graph, so the classes above can receive types
   * provided there as well as the ones declared in AppModule.
   */
  private static final Class<?>[] INCLUDES = {
    RestInterfaceModule.class,
    StoryInterfaceModule.class,
    FlypSiteModule.class,
    PushInterfaceModule.class,
    ConfigInterfaceModule.class,
  };

  /**
   * The adapter has no newModule override, so it cannot create AppModule itself; whoever builds
   * the graph must pass an instance constructed with a Context.
   */
  public AppModule$$ModuleAdapter() {
    // The flags after the arrays are: not an override, complete (every dependency must resolve
    // within this module and its includes), and not a library.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * Each key registered here must equal, character for character, the string another binding
   * passes to requestBinding; otherwise that dependency stays unresolved when the graph links.
   */
  @Override public void getBindings(BindingsGroup map, AppModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvidePreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("at.zalrizo.radiofm4.gdpr.GdprStore", new ProvideGdprStoreProvidesAdapter(module));
    map.contributeProvidesBinding("at.orf.orfads.AdManager", new ProvideAdManagerProvidesAdapter(module));
    map.contributeProvidesBinding("at.zalrizo.radiofm4.util.OewaTracker", new ProvideOewaTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("at.zalrizo.radiofm4.stream.views.PlayerNotification", new ProvidePlayerNotificationProvidesAdapter(module));
    // The Named qualifier is part of the key, so only a String requested with
    // @Named("uniqueSessionId") reaches this binding, and a plain String request does not.
    map.contributeProvidesBinding("@javax.inject.Named(value=uniqueSessionId)/java.lang.String", new UniqueSessionIdProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Context>} which was declared on {@link AppModule}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AppModule module;

    public ProvideContextProvidesAdapter(AppModule module) {
      // The second argument is the singleton flag; false means provideContext runs on every
      // request, which still returns the same stored Context.
      super("android.content.Context", false, "at.zalrizo.radiofm4.di.AppModule", "provideContext");
      this.module = module;
      // Marked as not a library binding, so full-graph analysis reports it if nothing in the graph
      // uses it.
      setLibrary(false);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<SharedPreferences>} which was declared on {@link AppModule}.
   */
  public static final class ProvidePreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvidePreferencesProvidesAdapter(AppModule module) {
      super("android.content.SharedPreferences", false, "at.zalrizo.radiofm4.di.AppModule", "providePreferences");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The Binding returned here may not be linked yet; the Linker finishes it before any get
      // call, so context must not be dereferenced inside attach.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reporting context here lets graph validation catch a missing Context or a dependency cycle
      // before any value is built.
      getBindings.add(context);
    }

    @Override public SharedPreferences get() {
      // The binding is unscoped, so each injection of SharedPreferences calls providePreferences
      // again with the shared Context.
      return module.providePreferences(context.get());
    }
  }

  /**
   * A {@code Binding<GdprStore>} which was declared on {@link AppModule}.
   */
  public static final class ProvideGdprStoreProvidesAdapter extends ProvidesBinding<GdprStore>
      implements Provider<GdprStore> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvideGdprStoreProvidesAdapter(AppModule module) {
      super("at.zalrizo.radiofm4.gdpr.GdprStore", false, "at.zalrizo.radiofm4.di.AppModule", "provideGdprStore");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public GdprStore get() {
      // The binding is unscoped, so every injection point gets its own GdprStore built by
      // provideGdprStore.
      return module.provideGdprStore(context.get());
    }
  }

  /**
   * A {@code Binding<AdManager>} which was declared on {@link AppModule}.
   */
  public static final class ProvideAdManagerProvidesAdapter extends ProvidesBinding<AdManager>
      implements Provider<AdManager> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvideAdManagerProvidesAdapter(AppModule module) {
      super("at.orf.orfads.AdManager", false, "at.zalrizo.radiofm4.di.AppModule", "provideAdManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public AdManager get() {
      // The binding is unscoped as well, so each request gets a separate AdManager.
      return module.provideAdManager(context.get());
    }
  }

  /**
   * A {@code Binding<OewaTracker>} which was declared on {@link AppModule}.
   */
  public static final class ProvideOewaTrackerProvidesAdapter extends ProvidesBinding<OewaTracker>
      implements Provider<OewaTracker> {
    private final AppModule module;

    public ProvideOewaTrackerProvidesAdapter(AppModule module) {
      // The singleton flag is true and the provider takes no parameters, so the class needs no
      // attach; provideOewaTracker runs once per graph and all injection points share that
      // tracker.
      super("at.zalrizo.radiofm4.util.OewaTracker", true, "at.zalrizo.radiofm4.di.AppModule", "provideOewaTracker");
      this.module = module;
      setLibrary(false);
    }

    @Override public OewaTracker get() {
      return module.provideOewaTracker();
    }
  }

  /**
   * A {@code Binding<PlayerNotification>} which was declared on {@link AppModule}.
   */
  public static final class ProvidePlayerNotificationProvidesAdapter extends ProvidesBinding<PlayerNotification>
      implements Provider<PlayerNotification> {
    private final AppModule module;
    private Binding<Context> context;

    public ProvidePlayerNotificationProvidesAdapter(AppModule module) {
      // This binding is a singleton that also depends on Context: the first get resolves context
      // and builds the notification, and later requests reuse that object.
      super("at.zalrizo.radiofm4.stream.views.PlayerNotification", true, "at.zalrizo.radiofm4.di.AppModule", "providePlayerNotification");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public PlayerNotification get() {
      return module.providePlayerNotification(context.get());
    }
  }

  /**
   * A {@code Binding<String>} which was declared on {@link AppModule}.
   */
  public static final class UniqueSessionIdProvidesAdapter extends ProvidesBinding<String>
      implements Provider<String> {
    private final AppModule module;

    public UniqueSessionIdProvidesAdapter(AppModule module) {
      // This binding is a singleton, so one UUID string is produced per graph; two fragments
      // injected from the same graph see the same id, while a new graph creates a new one.
      super("@javax.inject.Named(value=uniqueSessionId)/java.lang.String", true, "at.zalrizo.radiofm4.di.AppModule", "uniqueSessionId");
      this.module = module;
      setLibrary(false);
    }

    @Override public String get() {
      return module.uniqueSessionId();
    }
  }
}
