package com.lanvovo.wesoprotvboxapp.activity

import android.os.Bundle
import com.lanvovo.wesoprotvboxapp.R

/**
 * The main screen after the import. For now it only shows the app's header; its tabs (Home, Live,
 * Movies, Series, Search) join with the dashboard issue.
 */
class DashboardTVActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_tv)
    }
}
