/*
 * Plain constructor call giving an uninjected GroupServiceImpl, whose fields LocationStateInjector
 * sets afterwards.
 */
package app.di.location;

import dagger.internal.Factory;

public final class LocationStateFactory {
    public static GroupServiceImpl newLocationState() {
        return new GroupServiceImpl();
    }
}
