package com.lanvovo.wesoprotvboxapp.utils

import tv.danmaku.ijk.media.player.misc.IMediaDataSource
import java.io.File
import java.io.RandomAccessFile

/**
 * Hands the bytes of a local file to the IJK player on request, opened read-only for random
 * access.
 */
class FileMediaDataSource(file: File) : IMediaDataSource {

    private var randomAccessFile: RandomAccessFile? = RandomAccessFile(file, "r")
    private val fileSize: Long = file.length()

    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
        val source = randomAccessFile ?: return -1
        if (buffer == null || position >= fileSize) return -1
        if (source.filePointer != position) source.seek(position)
        if (size == 0) return 0
        return source.read(buffer, offset, size)
    }

    override fun getSize(): Long = fileSize

    override fun close() {
        randomAccessFile?.close()
        randomAccessFile = null
    }

    companion object {
        /** Holder of a hidden text; the text is not part of this build, so it is empty. */
        @JvmStatic
        fun apn(): String = ""
    }
}
