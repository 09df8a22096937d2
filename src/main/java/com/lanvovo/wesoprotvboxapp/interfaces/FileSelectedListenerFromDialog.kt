/*
 * Delivers a file picked in a dialog; the path and name default to empty strings.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import java.io.File

interface FileSelectedListenerFromDialog {
    fun onFileSelectedFromDialog(file: File, filePath:String="", fileName: String = "")
}
