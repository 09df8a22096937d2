package com.lanvovo.wesoprotvboxapp.model

import java.io.File

/**
 * Where a saved playlist's picture file lives and whether it is there.
 */
data class PlaylistPictureFilePathExistsModel(
    val fileExists: Boolean = false,
    val filePath: File? = null,
)
