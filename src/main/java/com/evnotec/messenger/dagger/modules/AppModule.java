package com.evnotec.messenger.dagger.modules;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application, which the helpers of DependencyModule are built from.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Each component hands out this one Application, the instance passed to the constructor.
     */
    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }
}
