package com.lanvovo.wesoprotvboxapp.utils

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A search field that tells its listener when BACK is pressed while the keyboard has it
 * (backPressed), and when anything else is typed into it (callback), so a screen can close the
 * search with two presses of BACK.
 */
class MyCustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface MyEditTextListener {
        fun backPressed()
        fun callback()
    }

    private var listener: MyEditTextListener? = null

    fun setListener(listener: MyEditTextListener) {
        this.listener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) listener?.backPressed() else listener?.callback()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
