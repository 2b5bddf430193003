/*
 * Dagger binding for SearchFragment. attach asks the linker for the OewaTracker and SearchService
 * bindings and for the members binding of BaseFragment. getDependencies reports all three as
 * member-injection dependencies. injectMembers sets the two fields and then delegates to the
 * superclass binding. attach must run before get or injectMembers, because those methods read the
 * bindings it fills.
 */
package at.zalrizo.radiofm4.search.fragments;

import at.zalrizo.radiofm4.base.BaseFragment;
import at.zalrizo.radiofm4.search.services.SearchService;
import at.zalrizo.radiofm4.util.OewaTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment>
    implements Provider<SearchFragment>, MembersInjector<SearchFragment> {
  private Binding<OewaTracker> oewaTracker;
  private Binding<SearchService> searchService;
  private Binding<BaseFragment> supertype;

  public SearchFragment$$InjectAdapter() {
    // The first key is used for providing instances and the second for member injection; false
    // marks the binding as not a singleton.
    super("at.zalrizo.radiofm4.search.fragments.SearchFragment", "members/at.zalrizo.radiofm4.search.fragments.SearchFragment", false, SearchFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    oewaTracker = (Binding<OewaTracker>) linker.requestBinding("at.zalrizo.radiofm4.util.OewaTracker", SearchFragment.class, getClass().getClassLoader());
    searchService = (Binding<SearchService>) linker.requestBinding("at.zalrizo.radiofm4.search.services.SearchService", SearchFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.BaseFragment", SearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(oewaTracker);
    injectMembersBindings.add(searchService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchFragment get() {
    // The fragment is built with its no-argument constructor before any field is set, so the
    // constructor cannot see the injected values.
    SearchFragment result = new SearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchFragment object) {
    // These fields are package-private in SearchFragment, which lets this class, in the same
    // package, assign them directly.
    object.oewaTracker = oewaTracker.get();
    object.searchService = searchService.get();
    supertype.injectMembers(object);
  }

}
