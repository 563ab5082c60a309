package com.dorvomex.mart.ui.activity.dashboard

import android.os.Bundle
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.AppActivity

/**
 * The home screen after login.
 */
class DashboardActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
    }
}
