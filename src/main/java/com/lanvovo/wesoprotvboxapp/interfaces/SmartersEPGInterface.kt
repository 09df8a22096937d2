/*
 * Returns either an EPG response or an error string, each tagged with calledFrom so one
 * implementer can tell its requesting callers apart.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.model.SmartersEPGResponseModel

interface SmartersEPGInterface {

    fun onReceiveSmartersEPG(epgListResponse : SmartersEPGResponseModel?, calledFrom : String)

    fun onFailed(error: String?, calledFrom : String)
}
