package com.lanvovo.wesoprotvboxapp.utils

import android.util.Base64

/** The text a Base64 string (as the panel's EPG listings send titles) stands for, read as UTF-8. */
fun String.convertBase64ToString(): String = String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
