package com.lanvovo.wesoprotvboxapp.callback

/**
 * The VPN servers list, as VPNInterface.vpnServersResponse hands it on. Nothing in the app asks
 * for it or reads a field of it, so it carries none.
 */
class VPNServersCallback
