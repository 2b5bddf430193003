/*
 * Declares one method that takes any object whose dependencies are to be injected.
 */
package at.zalrizo.radiofm4.di;

public interface DependencyInjector {
    void inject(Object instance);
}
