/*
 * Sets up process-wide services once, when Android creates the application: it stores the
 * application as a static context, then starts Branch, plants a Timber tree and initialises Joda
 * time. Koin is started last, with the five dependency modules.
 */
package no.valtenor.filemail.app

import android.app.Application
import android.content.Context
import io.branch.referral.Branch
import net.danlew.android.joda.JodaTimeAndroid
import no.valtenor.filemail.app.services.di.modules.networkModule
import no.valtenor.filemail.app.services.di.modules.repositoryModule
import no.valtenor.filemail.app.services.di.modules.servicesModule
import no.valtenor.filemail.app.services.di.modules.systemServiceModule
import no.valtenor.filemail.app.services.di.modules.viewModelsModule
import no.valtenor.filemail.app.utils.EmptyTree
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/** The application class */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first in onCreate. Reading App.context before this point throws
        // UninitializedPropertyAccessException, because the property is lateinit.
        context = this

        // Branch object initialization
        Branch.getAutoInstance(this)

        // Logging tree
        Timber.plant(EmptyTree())

        // Joda time
        JodaTimeAndroid.init(this)

        // startKoin may run only once per process, and a second call throws. onCreate runs once
        // per application process.
        startKoin {
            androidContext(this@App)
            modules(listOf(
                    networkModule,
                    repositoryModule,
                    systemServiceModule,
                    servicesModule,
                    viewModelsModule
            ))
        }
    }

    companion object {
        /**
         * The setter is private, so only App itself can assign the context.
         */
        lateinit var context: Context
            private set
    }
}
