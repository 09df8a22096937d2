package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.R

/**
 * The VPN entry's screen. The menu lists it only when AppConst.ENABLE_VPN is on, and this build has
 * no VPN client, so the screen says that VPN is not offered.
 */
class VPNFragmentSettings : Fragment() {
    private var message: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_vpn_settings, container, false)
        message = view.findViewById(R.id.tv_message)
        return view
    }

    fun requestFocusFirstItem() {
        message?.requestFocus()
    }
}
