/*
 * Shows a skeleton layout while a login request runs, passing the CRED extra and Databank's token
 * to a LoginPresenter whose view is this activity. The activity closes itself when onLoaded fires,
 * on Back, or at once if CRED is missing.
 */
package otto.biller.coreModule.view

import android.app.Activity
import android.os.Bundle
import otto.biller.billerModule.interactor.Databank
import otto.biller.coreModule.R
import otto.biller.coreModule.data.AppComponent
import otto.biller.coreModule.data.AppModule
import otto.biller.coreModule.presenter.LoginPresenter

class PreloadActivity: Activity(), LoginView {
    lateinit var token: String
    lateinit var presenter: LoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.skeleton_layout)
        val component: AppComponent = AppModule.component
        // The presenter is built before the CRED check, so it is set even when the activity closes
        // at once.
        presenter = LoginPresenter(this, this)

        // the CRED extra carries the user passed on to the presenter
        if (intent.getStringExtra("CRED") == null) {
            finish()
            return
        }
        // the host's token, as the biller module keeps it
        token = Databank.token.orEmpty()
        presenter.load(token, intent.getStringExtra("CRED")!!)
    }

    override fun onLoaded(token: String) {
        val component: AppComponent = AppModule.component
        finish()
    }

    override fun onBackPressed() {
        val component: AppComponent = AppModule.component
        this.finish()
    }
}
