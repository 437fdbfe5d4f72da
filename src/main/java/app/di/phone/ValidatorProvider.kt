/*
 * Exposes a DefaultValidator as Validator, returning the same instance given.
 */
package app.di.phone

class ValidatorProvider {
    fun provideValidator(impl: DefaultValidator): Validator {
        return impl
    }
}
