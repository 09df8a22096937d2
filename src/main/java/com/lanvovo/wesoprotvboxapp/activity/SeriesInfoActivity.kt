package com.lanvovo.wesoprotvboxapp.activity

import android.os.Bundle
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R

/** A series' info page: its name, genre and plot as the opening row hands them over. */
class SeriesInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setTextColor(getColor(R.color.white))
            text = listOfNotNull(intent.getStringExtra("name"), intent.getStringExtra("genre"), intent.getStringExtra("plot"))
                .joinToString("\n")
        })
    }
}
