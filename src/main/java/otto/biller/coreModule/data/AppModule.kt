/*
 * Exposes a single memberless AppComponent, created once when the companion loads.
 */
package otto.biller.coreModule.data

class AppModule {
    companion object {
        val component: AppComponent = object : AppComponent {}
    }
}
