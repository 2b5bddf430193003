/*
 * Registers PushInterfaceModule's endpoint and REST interface providers with the Dagger graph. The
 * interface binding resolves three things through the linker in attach(): the "pushEndpoint"
 * string, an OkHttpClient and the unqualified Gson. It reports them in getDependencies(), and each
 * get() passes their current values to provideRestInterface. Only the endpoint is provided here;
 * the client and Gson come from other modules.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.PushInterface;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A manifest of {@code @Provides} methods for {@link PushInterfaceModule}.
 */
public final class PushInterfaceModule$$ModuleAdapter extends ModuleAdapter<PushInterfaceModule> {
  /**
   * Nothing is injected, statically injected or included; the module only contributes bindings.
   */
  private static final String[] INJECTS = {
      
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
      
  };
  private static final Class<?>[] INCLUDES = {
      
  };

  /**
   * complete false allows dependencies bound outside this module, and library true keeps unused
   * bindings from being reported.
   */
  public PushInterfaceModule$$ModuleAdapter() {
    super(PushInterfaceModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public PushInterfaceModule newModule() {
    return new PushInterfaceModule();
  }

  @Override public void getBindings(BindingsGroup map, PushInterfaceModule module) {
    map.contributeProvidesBinding("at.zalrizo.radiofm4.restinterface.PushInterface", new ProvideRestInterfaceProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=pushEndpoint)/java.lang.String", new ProvideEndpointProvidesAdapter(module));
  }


  /**
   * A {@code @Provides} method's binding.
   *
   * @see PushInterfaceModule#provideEndpoint
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final PushInterfaceModule module;

    public ProvideEndpointProvidesAdapter(PushInterfaceModule module) {
      // NOT_SINGLETON: provideEndpoint runs again on each get().
      super("@javax.inject.Named(value=pushEndpoint)/java.lang.String", NOT_SINGLETON, "at.zalrizo.radiofm4.di.PushInterfaceModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.provideEndpoint();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see PushInterfaceModule#provideRestInterface
   */
  public static final class ProvideRestInterfaceProvidesAdapter extends ProvidesBinding<PushInterface> implements Provider<PushInterface> {
    private final PushInterfaceModule module;
    /**
     * Null until attach() resolves them during linking.
     */
    private Binding<String> endpoint;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<Gson> gson;

    public ProvideRestInterfaceProvidesAdapter(PushInterfaceModule module) {
      super("at.zalrizo.radiofm4.restinterface.PushInterface", NOT_SINGLETON, "at.zalrizo.radiofm4.di.PushInterfaceModule", "provideRestInterface");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      endpoint = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=pushEndpoint)/java.lang.String", PushInterfaceModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", PushInterfaceModule.class, getClass().getClassLoader());
      // The unqualified key means this receives the plain Gson bound by RestInterfaceModule, not
      // FlypSiteModule's named Gson that maps null strings to "".
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", PushInterfaceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing all three lets the graph verify that they exist before this binding is used.
      getBindings.add(endpoint);
      getBindings.add(okHttpClient);
      getBindings.add(gson);
    }

    @Override public PushInterface get() {
      // A new PushInterface is built on every request because this binding is not a singleton.
      return module.provideRestInterface(endpoint.get(), okHttpClient.get(), gson.get());
    }
  }
}
