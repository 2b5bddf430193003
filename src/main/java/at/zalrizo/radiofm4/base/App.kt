/*
 * Starts Koin when the process's Application is created. It registers the application context and
 * the five modules, so that receivers, activities and fragments can inject their dependencies.
 */
package at.zalrizo.radiofm4.base

import android.app.Application
import at.zalrizo.radiofm4.di.appModule
import at.zalrizo.radiofm4.di.flipsideNetworkModule
import at.zalrizo.radiofm4.di.pushNetworkModule
import at.zalrizo.radiofm4.di.rabNetworkModule
import at.zalrizo.radiofm4.di.restInterfaceModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(appModule, rabNetworkModule, flipsideNetworkModule, pushNetworkModule, restInterfaceModule)
        }
    }
}
