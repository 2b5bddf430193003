/*
 * Registers RestInterfaceModule's five providers with the Dagger graph. It also supplies the
 * OkHttpClient and unqualified Gson that the other REST modules request by key. The dependencies
 * chain as follows: the interface binding needs the endpoint, client and Gson, and the client
 * binding needs the logging interceptor. The interceptor, endpoint and Gson providers need
 * nothing. Bindings with dependencies resolve them in attach() and report them in
 * getDependencies(). Because no binding caches, one RestInterface request runs provideEndpoint,
 * provideHttpLogging, provideOkHttp and provideGson once each.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.RestInterface;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * A manifest of {@code @Provides} methods for {@link RestInterfaceModule}.
 */
public final class RestInterfaceModule$$ModuleAdapter extends ModuleAdapter<RestInterfaceModule> {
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
   * complete false lets the graph accept the module without checking every dependency inside it,
   * and library true tolerates bindings nobody uses.
   */
  public RestInterfaceModule$$ModuleAdapter() {
    super(RestInterfaceModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public RestInterfaceModule newModule() {
    return new RestInterfaceModule();
  }

  /**
   * The OkHttpClient and plain Gson keys are the ones the FlypSite, Push and Story adapters
   * request. FlypSite uses only the client, since it has its own named Gson.
   */
  @Override public void getBindings(BindingsGroup map, RestInterfaceModule module) {
    map.contributeProvidesBinding("at.zalrizo.radiofm4.restinterface.RestInterface", new ProvideRestInterfaceProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=endpoint)/java.lang.String", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.logging.HttpLoggingInterceptor", new ProvideHttpLoggingProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
  }


  /**
   * A {@code @Provides} method's binding.
   *
   * @see RestInterfaceModule#provideGson
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final RestInterfaceModule module;

    public ProvideGsonProvidesAdapter(RestInterfaceModule module) {
      // Unqualified key: any injection of a plain Gson resolves here, and NOT_SINGLETON means each
      // get() builds a new one.
      super("com.google.gson.Gson", NOT_SINGLETON, "at.zalrizo.radiofm4.di.RestInterfaceModule", "provideGson");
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
   * @see RestInterfaceModule#provideOkHttp
   */
  public static final class ProvideOkHttpProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final RestInterfaceModule module;
    /**
     * Null until attach() resolves it.
     */
    private Binding<HttpLoggingInterceptor> loggingInterceptor;

    public ProvideOkHttpProvidesAdapter(RestInterfaceModule module) {
      super("okhttp3.OkHttpClient", NOT_SINGLETON, "at.zalrizo.radiofm4.di.RestInterfaceModule", "provideOkHttp");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolved by key to ProvideHttpLoggingProvidesAdapter in this same module.
      loggingInterceptor = (Binding<HttpLoggingInterceptor>) linker.requestBinding("okhttp3.logging.HttpLoggingInterceptor", RestInterfaceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported so the graph links the interceptor before this binding can be used.
      getBindings.add(loggingInterceptor);
    }

    @Override public OkHttpClient get() {
      // Each get() first obtains a new interceptor and then builds a new client around it, because
      // neither binding is a singleton.
      return module.provideOkHttp(loggingInterceptor.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see RestInterfaceModule#provideHttpLogging
   */
  public static final class ProvideHttpLoggingProvidesAdapter extends ProvidesBinding<HttpLoggingInterceptor> implements Provider<HttpLoggingInterceptor> {
    private final RestInterfaceModule module;

    public ProvideHttpLoggingProvidesAdapter(RestInterfaceModule module) {
      // NOT_SINGLETON: provideHttpLogging runs again on every request.
      super("okhttp3.logging.HttpLoggingInterceptor", NOT_SINGLETON, "at.zalrizo.radiofm4.di.RestInterfaceModule", "provideHttpLogging");
      this.module = module;
      setLibrary(true);
    }

    @Override public HttpLoggingInterceptor get() {
      return module.provideHttpLogging();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see RestInterfaceModule#provideEndpoint
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final RestInterfaceModule module;

    public ProvideEndpointProvidesAdapter(RestInterfaceModule module) {
      // The name "endpoint" differs from flypsiteEndpoint, pushEndpoint and storyEndpoint, so each
      // REST interface receives its own base URL.
      super("@javax.inject.Named(value=endpoint)/java.lang.String", NOT_SINGLETON, "at.zalrizo.radiofm4.di.RestInterfaceModule", "provideEndpoint");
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
   * @see RestInterfaceModule#provideRestInterface
   */
  public static final class ProvideRestInterfaceProvidesAdapter extends ProvidesBinding<RestInterface> implements Provider<RestInterface> {
    private final RestInterfaceModule module;
    /**
     * All three stay null until attach() has run.
     */
    private Binding<String> endpoint;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<Gson> gson;

    public ProvideRestInterfaceProvidesAdapter(RestInterfaceModule module) {
      super("at.zalrizo.radiofm4.restinterface.RestInterface", NOT_SINGLETON, "at.zalrizo.radiofm4.di.RestInterfaceModule", "provideRestInterface");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Must use the same qualified key string that ProvideEndpointProvidesAdapter registers, or
      // linking fails.
      endpoint = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=endpoint)/java.lang.String", RestInterfaceModule.class, getClass().getClassLoader());
      // Resolved to ProvideOkHttpProvidesAdapter, so building the interface also builds a client
      // and its interceptor.
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", RestInterfaceModule.class, getClass().getClassLoader());
      // The unqualified Gson key resolves to provideGson in this module.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", RestInterfaceModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting these lets the graph check the whole chain, including the client's interceptor,
      // before use.
      getBindings.add(endpoint);
      getBindings.add(okHttpClient);
      getBindings.add(gson);
    }

    @Override public RestInterface get() {
      // Values are fetched in the provider's parameter order (endpoint, client, Gson), and a new
      // RestInterface results each time.
      return module.provideRestInterface(endpoint.get(), okHttpClient.get(), gson.get());
    }
  }
}
