/*
 * Supplies and fills OnDemandFragment instances for the Dagger object graph. The linker first
 * calls attach, which resolves one binding for each of the five injected fields and one for the
 * members of NetworkFragment. getDependencies reports all six as members-injection dependencies.
 * get or injectMembers then reads each binding into the fragment's package-private fields and
 * hands the fragment to the supertype binding for the inherited fields. attach must run before get
 * or injectMembers, because the binding fields stay null until then.
 */
package at.zalrizo.radiofm4.player.fragments;

import android.content.SharedPreferences;

import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService;
import at.zalrizo.radiofm4.sevendays.services.FeaturedService;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding binding} to the members of
 * {@link at.zalrizo.radiofm4.player.fragments.OnDemandFragment}. It can be used to inject
 * {@code OnDemandFragment}'s members.
 */
public final class OnDemandFragment$$InjectAdapter extends Binding<OnDemandFragment> implements Provider<OnDemandFragment>, MembersInjector<OnDemandFragment> {
  private Binding<BroadcastDaysService> broadcastDaysService;
  private Binding<FeaturedService> featuredService;
  private Binding<OewaTracker> oewaTracker;
  private Binding<FavoritesStore> favoritesStore;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<NetworkFragment> supertype;

  public OnDemandFragment$$InjectAdapter() {
    // The first key is used to provide instances and the second to inject members; false means a
    // fresh fragment is built on every get rather than one shared instance.
    super("at.zalrizo.radiofm4.player.fragments.OnDemandFragment", "members/at.zalrizo.radiofm4.player.fragments.OnDemandFragment", false, OnDemandFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    broadcastDaysService = (Binding<BroadcastDaysService>) linker.requestBinding("at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService", OnDemandFragment.class, getClass().getClassLoader());
    featuredService = (Binding<FeaturedService>) linker.requestBinding("at.zalrizo.radiofm4.sevendays.services.FeaturedService", OnDemandFragment.class, getClass().getClassLoader());
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", OnDemandFragment.class, getClass().getClassLoader());
    favoritesStore = (Binding<FavoritesStore>) linker.requestBinding("at.zalrizo.radiofm4.favorites.persistance.FavoritesStore", OnDemandFragment.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", OnDemandFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so only its field injection is resolved here,
    // not construction of a NetworkFragment.
    supertype = (Binding<NetworkFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.NetworkFragment", OnDemandFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction uses the no-argument constructor and
    // needs no injected arguments.
    injectMembersBindings.add(broadcastDaysService);
    injectMembersBindings.add(featuredService);
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(favoritesStore);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OnDemandFragment get() {
    // The no-argument constructor leaves the broadcast detail, list and time that newInstance
    // would set at their defaults.
    OnDemandFragment result = new OnDemandFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OnDemandFragment object) {
    object.broadcastDaysService = broadcastDaysService.get();
    object.featuredService = featuredService.get();
    object.oewaTracker = oewaTracker.get();
    object.favoritesStore = favoritesStore.get();
    object.sharedPreferences = sharedPreferences.get();
    // The inherited NetworkFragment fields are filled after this class's own five fields.
    supertype.injectMembers(object);
  }
}
