package com.lanvovo.wesoprotvboxapp.utils

import com.lanvovo.wesoprotvboxapp.interfaces.IMediaDataSource
import java.io.File
import java.io.RandomAccessFile

/** Media data read from a local file. */
class FileMediaDataSource(file: File) : IMediaDataSource {

    private val file = RandomAccessFile(file, "r")

    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
        if (buffer == null || position >= file.length()) return -1
        file.seek(position)
        return file.read(buffer, offset, size)
    }

    override fun getSize(): Long = file.length()

    override fun close() = file.close()

    companion object {
        /** Holder of one of the app's encoded texts; the encoded text is not part of this build. */
        @JvmStatic
        fun apn(): String = ""
    }
}
