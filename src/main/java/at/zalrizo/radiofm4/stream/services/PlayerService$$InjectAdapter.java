/*
 * Supplies PlayerService instances to the Dagger object graph and fills the seven fields that
 * PlayerService marks with @Inject. The linker calls attach first, which looks up a Binding for
 * each field by its key string. getDependencies, get and injectMembers read those Binding fields,
 * so they only work after attach has run. get builds a new service and then injects it.
 * injectMembers fills an instance that already exists; PlayerService uses this path for itself in
 * onCreate through InjectorHelper.
 */
package at.zalrizo.radiofm4.stream.services;

import android.content.SharedPreferences;

import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.general.services.BroadcastDetailService;
import at.zalrizo.radiofm4.player.services.LiveService;
import at.zalrizo.radiofm4.stream.views.PlayerNotification;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PlayerService>} implementation which satisfies
 * Dagger's infrastructure requirements by injecting the fields of {@link PlayerService}.
 */
public final class PlayerService$$InjectAdapter extends Binding<PlayerService> implements Provider<PlayerService>, MembersInjector<PlayerService> {
  private Binding<LiveService> liveService;
  private Binding<BroadcastDetailService> broadcastDetailService;
  private Binding<PlayerNotification> playerNotification;
  private Binding<OewaTracker> oewaTracker;
  private Binding<FavoritesStore> favoritesStore;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<String> uniqueSessionId;

  /**
   * Registers the adapter under the plain type key and the "members/" key, so it serves both
   * whole-object requests and field-only injection. The false flag means it is not scoped as a
   * singleton, so each get() builds a new service.
   */
  public PlayerService$$InjectAdapter() {
    super("at.zalrizo.radiofm4.stream.services.PlayerService", "members/at.zalrizo.radiofm4.stream.services.PlayerService", false, PlayerService.class);
  }

  /**
   * Requests the bindings of all injected fields from the linker.
   */
  @Override
  public void attach(Linker linker) {
    liveService = (Binding<LiveService>) linker.requestBinding("at.zalrizo.radiofm4.player.services.LiveService", PlayerService.class, getClass().getClassLoader());
    broadcastDetailService = (Binding<BroadcastDetailService>) linker.requestBinding("at.zalrizo.radiofm4.general.services.BroadcastDetailService", PlayerService.class, getClass().getClassLoader());
    playerNotification = (Binding<PlayerNotification>) linker.requestBinding("at.zalrizo.radiofm4.stream.views.PlayerNotification", PlayerService.class, getClass().getClassLoader());
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", PlayerService.class, getClass().getClassLoader());
    favoritesStore = (Binding<FavoritesStore>) linker.requestBinding("at.zalrizo.radiofm4.favorites.persistance.FavoritesStore", PlayerService.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PlayerService.class, getClass().getClassLoader());
    // The @Named qualifier is part of the key, so this resolves only the String bound under the
    // name uniqueSessionId and not an unqualified String.
    uniqueSessionId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=uniqueSessionId)/java.lang.String", PlayerService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings are field dependencies, so they go into injectMembersBindings; nothing
    // goes into getBindings because get() uses the no-argument constructor.
    injectMembersBindings.add(liveService);
    injectMembersBindings.add(broadcastDetailService);
    injectMembersBindings.add(playerNotification);
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(favoritesStore);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(uniqueSessionId);
  }

  @Override
  public PlayerService get() {
    PlayerService result = new PlayerService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerService object) {
    // Each field is read from its binding at injection time, in declaration order. A binding left
    // null because attach never ran throws here.
    object.liveService = liveService.get();
    object.broadcastDetailService = broadcastDetailService.get();
    object.playerNotification = playerNotification.get();
    object.oewaTracker = oewaTracker.get();
    object.favoritesStore = favoritesStore.get();
    object.sharedPreferences = sharedPreferences.get();
    object.uniqueSessionId = uniqueSessionId.get();
  }
}
