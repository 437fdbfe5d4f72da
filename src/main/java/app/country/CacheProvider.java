/*
 * Binds CountryCodeRepository to the supplied CountryCodeRepositoryImpl: the module method is
 * called, its result is ignored, and the impl is returned after a null check.
 */
package app.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheProvider {
    public static CountryCodeRepository provideCache(CountryCodeModule instance,
                                                     CountryCodeRepositoryImpl impl) {
        instance.provideCountryCodeRepository(impl);
        // the implementation passed in is itself the bound instance
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }
}
