/*
 * Supplies and injects SevenDaysFragment for the dependency graph. attach resolves one binding per
 * injected field plus the members binding of NetworkFragment, and getDependencies reports all four
 * as members-injection dependencies. injectMembers copies the resolved values into the fragment's
 * fields, then lets the NetworkFragment binding inject the inherited ones. get builds a fragment
 * with the no-argument constructor and injects it. attach has to run before get or injectMembers,
 * because the bindings stay null until then.
 */
package at.zalrizo.radiofm4.sevendays.fragments;

import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService;
import at.zalrizo.radiofm4.sevendays.services.FeaturedService;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SevenDaysFragment$$InjectAdapter extends Binding<SevenDaysFragment> implements Provider<SevenDaysFragment>, MembersInjector<SevenDaysFragment> {
  private Binding<BroadcastDaysService> broadcastDaysService;
  private Binding<FeaturedService> featuredService;
  private Binding<OewaTracker> oewaTracker;
  private Binding<NetworkFragment> supertype;

  public SevenDaysFragment$$InjectAdapter() {
    // The first key provides instances, and the second, with the members/ prefix, only injects the
    // fields of an existing object; false marks the binding as not a singleton.
    super("at.zalrizo.radiofm4.sevendays.fragments.SevenDaysFragment", "members/at.zalrizo.radiofm4.sevendays.fragments.SevenDaysFragment", false, SevenDaysFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    broadcastDaysService = (Binding<BroadcastDaysService>) linker.requestBinding("at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService", SevenDaysFragment.class, getClass().getClassLoader());
    featuredService = (Binding<FeaturedService>) linker.requestBinding("at.zalrizo.radiofm4.sevendays.services.FeaturedService", SevenDaysFragment.class, getClass().getClassLoader());
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", SevenDaysFragment.class, getClass().getClassLoader());
    // Requested under the members/ key, so it injects NetworkFragment's fields into this object
    // instead of creating a NetworkFragment.
    supertype = (Binding<NetworkFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.NetworkFragment", SevenDaysFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(broadcastDaysService);
    injectMembersBindings.add(featuredService);
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SevenDaysFragment get() {
    SevenDaysFragment result = new SevenDaysFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SevenDaysFragment object) {
    object.broadcastDaysService = broadcastDaysService.get();
    object.featuredService = featuredService.get();
    object.oewaTracker = oewaTracker.get();
    supertype.injectMembers(object);
  }

}
