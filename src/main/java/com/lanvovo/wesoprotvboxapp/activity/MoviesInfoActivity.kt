package com.lanvovo.wesoprotvboxapp.activity

import android.os.Bundle
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R

/** A movie's info page: its title and genre as the opening row hands them over. */
class MoviesInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setTextColor(getColor(R.color.white))
            text = listOfNotNull(intent.getStringExtra("title"), intent.getStringExtra("genre")).joinToString("\n")
        })
    }
}
