package com.lanvovo.wesoprotvboxapp.callback

// Answers of the TV code login, as OnTVCodeProcessListener hands them on. Nothing in the app
// asks for a TV code or reads a field of them, so they carry none.

/** Answer of generating a TV code (OnTVCodeProcessListener.onTVCodeGenerateSuccess). */
class TVCodeGenerateCallBack

/** Answer of verifying a TV code (OnTVCodeProcessListener.onTVCodeVerificationSuccess). */
class TVCodeVerifyCallBack
