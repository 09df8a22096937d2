package com.lanvovo.wesoprotvboxapp.database

import android.content.Context
import android.util.Base64
import com.lanvovo.wesoprotvboxapp.database.LiveStreamDBHandler.Companion.TABLE_EPG
import com.lanvovo.wesoprotvboxapp.model.EpgListingModel
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.utils.Common

/** The app's EPG listings store: the local database the import filled, once it is open. */
object App {
    val databaseInstance: EpgListingDatabase?
        get() = Common.liveStreamDBHandler?.let { EpgListingDatabase(it) }
}

class EpgListingDatabase(private val db: LiveStreamDBHandler) {
    fun getEPGDAO(): EPGDAO = EPGDAO(db)
}

/** Reads a channel's programmes as EPG listings. */
class EPGDAO(private val db: LiveStreamDBHandler) {

    /**
     * The current user's programmes of [epgChannelId], by start time, with start and end in epoch
     * ms (the user's time shift applied, as everywhere programmes are shown) and the title
     * Base64-encoded as in the panel's listings.
     */
    fun getEpgListingDetail(epgChannelId: String): List<EpgListingModel> {
        val context: Context = db.context
        return db.getEPG(epgChannelId).orEmpty().map {
            EpgListingModel(
                Common.epgTimeConverter(it.start, context),
                Common.epgTimeConverter(it.stop, context),
                it.title?.let { title -> Base64.encodeToString(title.toByteArray(), Base64.NO_WRAP) }
            )
        }
    }
}

/**
 * The current user's programmes on air at [date] (yyyyMMddHHmmss in the zone of the user's EPG
 * times, Common.getTimeZoneName), of every channel or of [epgChannelId] when given; by channel and
 * start time.
 */
fun LiveStreamDBHandler.getEPGTesting(epgChannelId: String?, date: String): ArrayList<XMLTVProgrammePojo> {
    val at = Common.epgTimeConverter(date, context)
    var where = "user_id = ? AND login_type = ?"
    val args = arrayListOf(currentUserId().toString(), currentLoginType())
    if (epgChannelId != null) {
        where += " AND channel = ?"
        args.add(epgChannelId)
    }
    return readData(TABLE_EPG, XMLTVProgrammePojo::class.java, where, args.toTypedArray(), "channel, start, id")
        .filterTo(ArrayList()) {
            Common.epgTimeConverter(it.start, context) <= at && at < Common.epgTimeConverter(it.stop, context)
        }
}
