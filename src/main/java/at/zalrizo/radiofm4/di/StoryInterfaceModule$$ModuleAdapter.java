/*
 * Registers StoryInterfaceModule's endpoint and stories interface providers with the Dagger graph.
 * The interface binding resolves three things through the linker in attach(): the "storyEndpoint"
 * string, an OkHttpClient and the unqualified Gson. It lists them in getDependencies(), and each
 * get() passes their values to provideRestInterface. The client and Gson are bound by other
 * modules, so this module is marked incomplete.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.StoriesRestInterface;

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
 * A manifest of {@code @Provides} methods for {@link StoryInterfaceModule}.
 */
public final class StoryInterfaceModule$$ModuleAdapter extends ModuleAdapter<StoryInterfaceModule> {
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
   * complete false permits the outside dependencies, and library true keeps unused bindings from
   * being reported.
   */
  public StoryInterfaceModule$$ModuleAdapter() {
    super(StoryInterfaceModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public StoryInterfaceModule newModule() {
    return new StoryInterfaceModule();
  }

  @Override public void getBindings(BindingsGroup map, StoryInterfaceModule module) {
    map.contributeProvidesBinding("at.zalrizo.radiofm4.restinterface.StoriesRestInterface", new ProvideRestInterfaceProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=storyEndpoint)/java.lang.String", new ProvideEndpointProvidesAdapter(module));
  }


  /**
   * A {@code @Provides} method's binding.
   *
   * @see StoryInterfaceModule#provideEndpoint
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final StoryInterfaceModule module;

    public ProvideEndpointProvidesAdapter(StoryInterfaceModule module) {
      // NOT_SINGLETON: provideEndpoint runs again on each get().
      super("@javax.inject.Named(value=storyEndpoint)/java.lang.String", NOT_SINGLETON, "at.zalrizo.radiofm4.di.StoryInterfaceModule", "provideEndpoint");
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
   * @see StoryInterfaceModule#provideRestInterface
   */
  public static final class ProvideRestInterfaceProvidesAdapter extends ProvidesBinding<StoriesRestInterface> implements Provider<StoriesRestInterface> {
    private final StoryInterfaceModule module;
    /**
     * Null until attach() resolves them during linking.
     */
    private Binding<String> endpoint;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<Gson> gson;

    public ProvideRestInterfaceProvidesAdapter(StoryInterfaceModule module) {
      super("at.zalrizo.radiofm4.restinterface.StoriesRestInterface", NOT_SINGLETON, "at.zalrizo.radiofm4.di.StoryInterfaceModule", "provideRestInterface");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      endpoint = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=storyEndpoint)/java.lang.String", StoryInterfaceModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", StoryInterfaceModule.class, getClass().getClassLoader());
      // Unqualified key, so this receives RestInterfaceModule's plain Gson rather than
      // FlypSiteModule's named one.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", StoryInterfaceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing all three lets the graph verify and link them before this binding is used.
      getBindings.add(endpoint);
      getBindings.add(okHttpClient);
      getBindings.add(gson);
    }

    @Override public StoriesRestInterface get() {
      // Each call builds a new StoriesRestInterface from freshly fetched endpoint, client and Gson
      // values.
      return module.provideRestInterface(endpoint.get(), okHttpClient.get(), gson.get());
    }
  }
}
