/*
 * Mutable pair of an Int progress and a progress text.
 */
package com.lanvovo.wesoprotvboxapp.model

data class ApkFileDownloadedSize(var progress:Int,
                                 var fileProgressFull:String)
