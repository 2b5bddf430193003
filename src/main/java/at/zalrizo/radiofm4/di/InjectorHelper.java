/*
 * Finds the application's DependencyInjector from a Context, Service, Fragment or View and hands
 * it objects to inject. The application object must implement DependencyInjector, or inject()
 * throws ClassCastException.
 */
package at.zalrizo.radiofm4.di;

import android.app.Fragment;
import android.app.Service;
import android.content.Context;
import android.view.View;

public class InjectorHelper {
    private Context context;

    public InjectorHelper(Context context) {
        this.context = context;
    }

    public InjectorHelper(Service context) {
        this.context = context;
    }

    public InjectorHelper(Fragment context) {
        // The fragment must be attached; otherwise getActivity() is null and inject() fails.
        this.context = context.getActivity();
    }

    public InjectorHelper(View context) {
        this.context = context.getContext();
    }

    public void inject(Object object) {
        DependencyInjector injector = (DependencyInjector) context.getApplicationContext();
        injector.inject(object);
    }
}
