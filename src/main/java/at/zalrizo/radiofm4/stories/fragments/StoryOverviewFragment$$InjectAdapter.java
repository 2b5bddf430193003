/*
 * Creates StoryOverviewFragment instances for Dagger and fills in their injected fields. attach
 * asks the linker for bindings of the three service types and for the members binding of
 * NetworkFragment. getDependencies reports all four as member-injection dependencies, not
 * constructor ones. get builds a fragment with the no-argument constructor and runs injectMembers,
 * which assigns the three services and lets the NetworkFragment binding fill the inherited fields.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package at.zalrizo.radiofm4.stories.fragments;

import at.zalrizo.radiofm4.ad.AdService;
import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.stories.services.StoryOverviewService;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class StoryOverviewFragment$$InjectAdapter extends Binding<StoryOverviewFragment>
    implements Provider<StoryOverviewFragment>, MembersInjector<StoryOverviewFragment> {
  private Binding<StoryOverviewService> storyOverviewService;
  private Binding<OewaTracker> oewaTracker;
  private Binding<AdService> adService;
  private Binding<NetworkFragment> supertype;

  public StoryOverviewFragment$$InjectAdapter() {
    // Registers under the fragment's provider key and members key; false marks the binding as not
    // a singleton.
    super("at.zalrizo.radiofm4.stories.fragments.StoryOverviewFragment", "members/at.zalrizo.radiofm4.stories.fragments.StoryOverviewFragment", false, StoryOverviewFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    storyOverviewService = (Binding<StoryOverviewService>) linker.requestBinding("at.zalrizo.radiofm4.stories.services.StoryOverviewService", StoryOverviewFragment.class, getClass().getClassLoader());
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", StoryOverviewFragment.class, getClass().getClassLoader());
    adService = (Binding<AdService>) linker.requestBinding("at.zalrizo.radiofm4.ad.AdService", StoryOverviewFragment.class, getClass().getClassLoader());
    // The "members/" key requests a members injector for the superclass rather than a provider of
    // it.
    supertype = (Binding<NetworkFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.NetworkFragment", StoryOverviewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(storyOverviewService);
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(adService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StoryOverviewFragment get() {
    StoryOverviewFragment result = new StoryOverviewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StoryOverviewFragment object) {
    object.storyOverviewService = storyOverviewService.get();
    object.oewaTracker = oewaTracker.get();
    object.adService = adService.get();
    supertype.injectMembers(object);
  }
}
