/*
 * Dagger binding that creates StoryDetailFragment instances and fills their storyOverviewService
 * field. attach must run first because it asks the linker for the StoryOverviewService binding.
 * getDependencies then reports that binding as a members-injection dependency, and injectMembers
 * reads it, so calling injectMembers before attach dereferences a null binding. get builds a fresh
 * fragment through the no-argument constructor and injects it.
 */
package at.zalrizo.radiofm4.storydetail.fragments;

import at.zalrizo.radiofm4.stories.services.StoryOverviewService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** Classes annotated with @Inject get their bindings from this class. */
public final class StoryDetailFragment$$InjectAdapter extends Binding<StoryDetailFragment> implements Provider<StoryDetailFragment>, MembersInjector<StoryDetailFragment> {
  private Binding<StoryOverviewService> storyOverviewService;

  public StoryDetailFragment$$InjectAdapter() {
    // NOT_SINGLETON makes every get call return a new fragment rather than a cached one.
    super("at.zalrizo.radiofm4.storydetail.fragments.StoryDetailFragment", "members/at.zalrizo.radiofm4.storydetail.fragments.StoryDetailFragment", NOT_SINGLETON, StoryDetailFragment.class);
  }

  /** Used internally to link bindings/providers together. */
  @Override
  public void attach(Linker linker) {
    storyOverviewService = (Binding<StoryOverviewService>) linker.requestBinding("at.zalrizo.radiofm4.stories.services.StoryOverviewService", StoryDetailFragment.class, getClass().getClassLoader());
  }

  /** Used internally to get dependencies. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(storyOverviewService);
  }

  /** Used internally to create instances. **/
  @Override
  public StoryDetailFragment get() {
    StoryDetailFragment result = new StoryDetailFragment();
    injectMembers(result);
    return result;
  }

  /** Used internally to inject members. **/
  @Override
  public void injectMembers(StoryDetailFragment object) {
    // Each call asks the service binding for an instance; whether that instance is shared depends
    // on how that binding is scoped.
    object.storyOverviewService = storyOverviewService.get();
  }
}
