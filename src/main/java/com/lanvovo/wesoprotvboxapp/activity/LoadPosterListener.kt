package com.lanvovo.wesoprotvboxapp.activity

import z1.f_2
import z1.h_2
import z1.i_2
import z1.s_2

/**
 * Each callback only forwards to i_2 with this listener and the same arguments, nothing more.
 */
class LoadPosterListener : h_2.b_2 {
    override fun onCancel(request: h_2) {
        i_2.a(this, request)
    }

    override fun onError(request: h_2, result: f_2) {
        i_2.b(this, request, result)
    }

    override fun onStart(request: h_2) {
        i_2.c(this, request)
    }

    override fun onSuccess(request: h_2, result: s_2) {
        i_2.d(this, request, result)
    }
}
