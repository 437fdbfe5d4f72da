/*
 * Injection entry point that fills HomePresenter's @Inject fields.
 */
package app.di.root

interface HomeComponent {
    fun inject(presenter: HomePresenter)
}
