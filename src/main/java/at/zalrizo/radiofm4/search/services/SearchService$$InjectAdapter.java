/*
 * Lets Dagger build SearchService: attach requests the RestInterface binding from the Linker,
 * getDependencies reports it, and get constructs a SearchService from it. attach has to run before
 * get, since restInterface stays null until then.
 */
package at.zalrizo.radiofm4.search.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchService$$InjectAdapter extends Binding<SearchService> implements Provider<SearchService> {
  private Binding<RestInterface> restInterface;

  public SearchService$$InjectAdapter() {
    // The first key is used to look up the provided type, the second to look up member injection,
    // and true marks the binding as a singleton.
    super("at.zalrizo.radiofm4.search.services.SearchService", "members/at.zalrizo.radiofm4.search.services.SearchService", true, SearchService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    restInterface = (Binding<RestInterface>) linker.requestBinding("at.zalrizo.radiofm4.restinterface.RestInterface", SearchService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restInterface);
  }

  @Override
  public SearchService get() {
    return new SearchService(restInterface.get());
  }
}
