/*
 * Creates PlayerFragment objects and fills their injected fields from bindings that a Dagger
 * linker resolves at run time. attach has to run first, since get and injectMembers read the four
 * binding fields it sets. get calls the no-argument constructor and then injectMembers.
 * injectMembers assigns the settings, tracker and favorites fields, then passes the same object to
 * the NetworkFragment members binding so inherited fields are filled as well.
 */
package at.zalrizo.radiofm4.player.fragments;

import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.settings.persitance.SettingsStore;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using dagger's ahead-of-time mode.
 */
public final class PlayerFragment$$InjectAdapter extends Binding<PlayerFragment> implements Provider<PlayerFragment>, MembersInjector<PlayerFragment> {
  private Binding<SettingsStore> settingsStore;
  private Binding<OewaTracker> oewaTracker;
  private Binding<FavoritesStore> favoritesStore;
  private Binding<NetworkFragment> supertype;

  public PlayerFragment$$InjectAdapter() {
    // The first key names this provider and the "members/" key names its field injector; false
    // asks for no shared single instance.
    super("at.zalrizo.radiofm4.player.fragments.PlayerFragment", "members/at.zalrizo.radiofm4.player.fragments.PlayerFragment", false, PlayerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    settingsStore = (Binding<SettingsStore>) linker.requestBinding("at.zalrizo.radiofm4.settings.persitance.SettingsStore", PlayerFragment.class, getClass().getClassLoader());
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", PlayerFragment.class, getClass().getClassLoader());
    favoritesStore = (Binding<FavoritesStore>) linker.requestBinding("at.zalrizo.radiofm4.favorites.persistance.FavoritesStore", PlayerFragment.class, getClass().getClassLoader());
    // The "members/" key requests the parent class's field injector rather than a provider of
    // NetworkFragment.
    supertype = (Binding<NetworkFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.NetworkFragment", PlayerFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set, since construction
    // takes no injected arguments.
    injectMembersBindings.add(settingsStore);
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(favoritesStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayerFragment get() {
    PlayerFragment result = new PlayerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerFragment object) {
    object.settingsStore = settingsStore.get();
    object.oewaTracker = oewaTracker.get();
    object.favoritesStore = favoritesStore.get();
    supertype.injectMembers(object);
  }

}
