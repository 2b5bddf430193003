package at.zalrizo.radiofm4.social.services;

import at.zalrizo.radiofm4.restinterface.FlypSiteInterface;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Generated {@link Binding} for {@link SocialWallService}.
 * Utility class to create and inject {@link SocialWallService}.
 */
public final class SocialWallService$$InjectAdapter extends Binding<SocialWallService> implements Provider<SocialWallService> {

  private Binding<FlypSiteInterface> restInterface;

  /**
   * Public constructor
   */
  public SocialWallService$$InjectAdapter() {
    // The true flag marks this binding as a singleton, which matches @Singleton on the service.
    super("at.zalrizo.radiofm4.social.services.SocialWallService", "members/at.zalrizo.radiofm4.social.services.SocialWallService", true, SocialWallService.class);
  }

  /**
   * Links dependecies {@code FlypSiteInterface} to this binding
   */
  @Override
  public void attach(Linker linker) {
    // The binding is looked up by its fully qualified name string. If FlypSiteInterface is moved
    // or renamed, this string must be changed to match.
    restInterface = (Binding<FlypSiteInterface>) linker.requestBinding("at.zalrizo.radiofm4.restinterface.FlypSiteInterface", SocialWallService.class, getClass().getClassLoader());
  }

  /**
   * Adds dependencies to the specified set.
   * @param getBindings Set of dependencies for this Binding.
   * @param injectMembersBindings Set of dependencies for members for this Binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a get-binding is listed, because the service uses constructor injection and has no
    // injected fields.
    getBindings.add(restInterface);
  }

  /**
   * Creates the instance and attach its dependencies.
   */
  @Override
  public SocialWallService get() {
    // attach must run first, or restInterface is still null.
    return new SocialWallService(restInterface.get());
  }

}
