package at.zalrizo.radiofm4.splash.fragments;

import at.zalrizo.radiofm4.ad.AdService;
import at.zalrizo.radiofm4.base.BaseFragment;
import at.zalrizo.radiofm4.gdpr.GdprStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Generated {@link Binding} for {@link SplashFragment}.
 * Utility class to create and inject {@link SplashFragment}.
 */
public final class SplashFragment$$InjectAdapter extends Binding<SplashFragment> implements Provider<SplashFragment>, MembersInjector<SplashFragment> {

  private Binding<GdprStore> gdprStore;

  private Binding<AdService> adService;

  private Binding<BaseFragment> supertype;

  /**
   * Public constructor
   */
  public SplashFragment$$InjectAdapter() {
    // false means this is not a singleton, so get returns a new fragment each time.
    super("at.zalrizo.radiofm4.splash.fragments.SplashFragment", "members/at.zalrizo.radiofm4.splash.fragments.SplashFragment", false, SplashFragment.class);
  }

  /**
   * Links dependecies {@code GdprStore, AdService} to this binding
   */
  @Override
  public void attach(Linker linker) {
    gdprStore = (Binding<GdprStore>) linker.requestBinding("at.zalrizo.radiofm4.gdpr.GdprStore", SplashFragment.class, getClass().getClassLoader());
    adService = (Binding<AdService>) linker.requestBinding("at.zalrizo.radiofm4.ad.AdService", SplashFragment.class, getClass().getClassLoader());
    // The members/ key brings in BaseFragment's own field injection rather than a provided
    // instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/at.zalrizo.radiofm4.base.BaseFragment", SplashFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds dependencies to the specified set.
   * @param getBindings Set of dependencies for this Binding.
   * @param injectMembersBindings Set of dependencies for members for this Binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member dependencies, because the fragment is built with its no-argument
    // constructor and then filled by field injection.
    injectMembersBindings.add(gdprStore);
    injectMembersBindings.add(adService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates the instance and attach its dependencies.
   */
  @Override
  public SplashFragment get() {
    SplashFragment result = new SplashFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies on the fields.
   */
  @Override
  public void injectMembers(SplashFragment object) {
    // This writes the package-private fields directly, so those fields in SplashFragment must not
    // become private. The subclass fields are set first, then BaseFragment's.
    object.gdprStore = gdprStore.get();
    object.adService = adService.get();
    supertype.injectMembers(object);
  }

}
