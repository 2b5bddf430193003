/*
 * Registers FlypSiteModule's three provider methods with the Dagger object graph under string
 * keys, and wraps each one in a binding whose get() calls the module. The REST interface binding
 * needs the other two plus an OkHttpClient. During linking, attach() resolves those keys to
 * bindings and getDependencies() reports them. Only after that can get() fetch the endpoint,
 * client and Gson and pass them to provideRestInterface. Each key string must match the @Named
 * qualifier and type on the module method exactly, or linking cannot find the binding.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.FlypSiteInterface;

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
 * A manifest of {@code @Provides} methods for {@link FlypSiteModule}.
 */
public final class FlypSiteModule$$ModuleAdapter extends ModuleAdapter<FlypSiteModule> {
  /**
   * No injection entry points, static injections or included modules are declared, so this module
   * only contributes bindings.
   */
  private static final String[] INJECTS = {
      
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
      
  };
  private static final Class<?>[] INCLUDES = {
      
  };

  /**
   * complete is false because the OkHttpClient this module consumes is bound by another module.
   * library is true so bindings the graph never uses are not reported.
   */
  public FlypSiteModule$$ModuleAdapter() {
    super(FlypSiteModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public FlypSiteModule newModule() {
    return new FlypSiteModule();
  }

  @Override public void getBindings(BindingsGroup map, FlypSiteModule module) {
    map.contributeProvidesBinding("at.zalrizo.radiofm4.restinterface.FlypSiteInterface", new ProvideRestInterfaceProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=flypsiteEndpoint)/java.lang.String", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=flypsiteGson)/com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
  }


  /**
   * A {@code @Provides} method's binding.
   *
   * @see FlypSiteModule#provideGson
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final FlypSiteModule module;

    public ProvideGsonProvidesAdapter(FlypSiteModule module) {
      // NOT_SINGLETON means each get() calls provideGson again and returns a new Gson instead of a
      // cached one.
      super("@javax.inject.Named(value=flypsiteGson)/com.google.gson.Gson", NOT_SINGLETON, "at.zalrizo.radiofm4.di.FlypSiteModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see FlypSiteModule#provideEndpoint
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final FlypSiteModule module;

    public ProvideEndpointProvidesAdapter(FlypSiteModule module) {
      super("@javax.inject.Named(value=flypsiteEndpoint)/java.lang.String", NOT_SINGLETON, "at.zalrizo.radiofm4.di.FlypSiteModule", "provideEndpoint");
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
   * @see FlypSiteModule#provideRestInterface
   */
  public static final class ProvideRestInterfaceProvidesAdapter extends ProvidesBinding<FlypSiteInterface> implements Provider<FlypSiteInterface> {
    private final FlypSiteModule module;
    /**
     * These stay null until attach() has run, so get() works only after linking.
     */
    private Binding<String> endpoint;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<Gson> gson;

    public ProvideRestInterfaceProvidesAdapter(FlypSiteModule module) {
      super("at.zalrizo.radiofm4.restinterface.FlypSiteInterface", NOT_SINGLETON, "at.zalrizo.radiofm4.di.FlypSiteModule", "provideRestInterface");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests the qualified Gson, not the plain one, so responses are decoded by the Gson from
      // provideGson with its null-string and DateTime handling.
      endpoint = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=flypsiteEndpoint)/java.lang.String", FlypSiteModule.class, getClass().getClassLoader());
      // No provider for OkHttpClient exists in this module; the linker resolves it from elsewhere
      // in the graph.
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", FlypSiteModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("@javax.inject.Named(value=flypsiteGson)/com.google.gson.Gson", FlypSiteModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all three lets the graph check and link them before this binding is used. A
      // dependency left out here would not be checked ahead of time.
      getBindings.add(endpoint);
      getBindings.add(okHttpClient);
      getBindings.add(gson);
    }

    @Override public FlypSiteInterface get() {
      // Values are fetched in the provider's parameter order (endpoint, client, Gson), and each
      // call builds a new interface instance because this binding is not a singleton.
      return module.provideRestInterface(endpoint.get(), okHttpClient.get(), gson.get());
    }
  }
}
