package otto.biller.coreModule.data

/**
 * The biller core's component; its screens ask for it and take nothing from it yet.
 */
interface AppComponent
