/*
 * Extends BaseInterface with one callback that delivers the nullable VPN server list response.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.VPNServersCallback

interface VPNInterface : BaseInterface {
    fun vpnServersResponse(body: VPNServersCallback?)
}
