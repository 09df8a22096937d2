/*
 * Keeps the list of EPG sources in step with the repository. Every change, whether add, edit or
 * set-default, is written on the IO dispatcher; loadSources then reads the whole list again and
 * redraws the adapter from the sources field. Refresh takes the default source, downloads its
 * XMLTV with a plain OkHttpClient, parses the programme elements with a pull parser and swaps the
 * user's stored EPG for them. The host SettingsActivity gets long-click edits, the dialog shadow
 * and which row has focus, always through the settings property.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.databinding.CustomLayoutAddEpgSourcePopupBinding
import com.lanvovo.wesoprotvboxapp.databinding.FragmentEpgSourceBinding
import com.lanvovo.wesoprotvboxapp.model.EPGSourcesModel
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * The playlist's EPG sources: the panel's own XMLTV (added the first time the screen opens) and
 * XMLTV addresses the user adds. Clicking a source makes it the default, a long click edits it, Add
 * adds one, and Refresh replaces the stored EPG with the default source's programmes.
 */
class EPGSourceFragment : Fragment() {
    private var binding: FragmentEpgSourceBinding? = null
    /**
     * The adapter's only data; loadSources replaces it in full on the main thread after each
     * database read.
     */
    private val sources = ArrayList<EPGSourcesModel>()

    /**
     * Read on every use, so it is null when the fragment is detached or hosted by another
     * activity, and each call on it is skipped then.
     */
    private val settings get() = context as? SettingsActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentEpgSourceBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.tvTitle.text = getString(R.string.epg_source)
        binding.rvEpgSources.layoutManager = LinearLayoutManager(inflater.context)
        binding.rvEpgSources.adapter = SourcesAdapter()
        binding.btnAddEpgSource.setOnClickListener { showEPGEditSourcePopUp(null) }
        binding.btnRefreshEpgSource.setOnClickListener { refreshEpg() }
        loadSources()
        return binding.root
    }

    /** Reads the sources, adding the panel's own as the default the first time. */
    private fun loadSources() {
        val panelUrl = Common.getPanelXmltvUrl(context)
        val userId = Common.getUserID(context)
        // Read on the main thread before the coroutine; it becomes the name of the panel source.
        val playlistName = settings?.getSharedPrefs()?.getString(AppConst.LOGIN_PREF_USERNAME, "")
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) {
                // With no repository the list comes out empty and nothing is added.
                val repo = Common.repo ?: return@withContext arrayListOf()
                // Added only when the panel gives an XMLTV URL and this user has no panel source
                // yet, so reopening the screen adds no duplicate.
                if (panelUrl.isNotEmpty() && repo.getPanelEPGSource(userId) == null) {
                    val first = repo.getEPGSources().isEmpty()
                    // It becomes the default ("1") only when no source exists yet; otherwise an
                    // existing default keeps that role.
                    repo.addEPGSource(playlistName, Common.EPG_SOURCE_TYPE_PANEL, panelUrl, if (first) "1" else "0")
                }
                repo.getEPGSources()
            }
            sources.clear()
            sources.addAll(stored)
            // A full redraw, since rows may have been added, renamed or had their default changed
            // anywhere in the list.
            binding?.rvEpgSources?.adapter?.notifyDataSetChanged()
        }
    }

    /** The add popup for null, else the edit popup of [source]. */
    fun showEPGEditSourcePopUp(source: EPGSourcesModel?) {
        val context = context ?: return
        val popup = CustomLayoutAddEpgSourcePopupBinding.inflate(LayoutInflater.from(context))
        val field = popup.etAddEpgSource as EditText
        popup.containerTop.text = getString(if (source == null) R.string.add_epg_source else R.string.edit_epg_source)
        field.setText(source?.sourceUrl ?: "")
        val dialog = Dialog(context)
        dialog.setContentView(popup.root)
        dialog.setOnDismissListener { settings?.hideDialogShadow() }
        popup.btnCancel.setOnClickListener { dialog.dismiss() }
        popup.btnSave.setOnClickListener {
            val url = field.text.toString().trim()
            val host = url.toHttpUrlOrNull()?.host
            if (host == null) {
                field.error = getString(R.string.invalid_epg_source)
                return@setOnClickListener
            }
            viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // New sources never become the default ("0"). On edit, a panel source keeps
                    // its stored name, while a user source is renamed to the new host.
                    if (source == null) Common.repo?.addEPGSource(host, EPG_SOURCE_TYPE_USER, url, "0")
                    else Common.repo?.updateEPGSource(source.idAuto, if (source.sourceType == Common.EPG_SOURCE_TYPE_PANEL) source.name else host, url)
                }
                // Dismiss and reload run back on the main thread after the write has finished, so
                // the reloaded list includes the saved row.
                dialog.dismiss()
                loadSources()
            }
        }
        settings?.showDialogShadow()
        dialog.show()
    }

    private fun makeDefault(source: EPGSourcesModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The write completes before loadSources, so the reload reads the new default.
            withContext(Dispatchers.IO) { Common.repo?.setDefaultEPGSource(source.idAuto) }
            loadSources()
        }
    }

    /** Downloads the default source's XMLTV and makes its programmes the stored EPG. */
    private fun refreshEpg() {
        // Falls back to the first source when none is marked default; with no sources at all,
        // Refresh does nothing.
        val source = sources.firstOrNull { it.isDefaultSource } ?: sources.firstOrNull() ?: return
        // The user id and app type are read on the main thread, before the IO block, to pick which
        // stored EPG is emptied.
        val userId = Common.getUserID(context)
        val loginType = Common.getCurrentAPPType(context)
        binding?.tvEpgStatus?.text = getString(R.string.epg_refreshing)
        viewLifecycleOwner.lifecycleScope.launch {
            val count = withContext(Dispatchers.IO) {
                try {
                    val request = Request.Builder().url(source.sourceUrl).build()
                    // A fresh OkHttpClient rather than one from AppModule, so no base-URL
                    // interceptor rewrites the source's own address, and redirects are followed.
                    OkHttpClient().newCall(request).execute().use { response ->
                        val body = response.body
                        // -1 marks failure: a non-2xx answer or a missing body leaves the stored
                        // EPG untouched.
                        if (!response.isSuccessful || body == null) return@use -1
                        // Parsing finishes before anything is deleted, so a malformed feed throws
                        // into the catch while the old EPG is still stored.
                        val programmes = body.byteStream().use { parseXmltv(it) }
                        // The user's old EPG is emptied first, then the new programmes are added.
                        Common.repo?.makeEmptyEPGWithUserID(userId, loginType)
                        Common.repo?.addEPG(programmes)
                        programmes.size
                    }
                } catch (e: Exception) {
                    -1
                }
            }
            // Example: 1200 parsed programmes show the plural string for 1200; a valid feed with
            // no programmes shows the count 0 rather than the failure text.
            binding?.tvEpgStatus?.text =
                if (count < 0) getString(R.string.epg_refresh_failed) else resources.getQuantityString(R.plurals.epg_programmes, count, count)
        }
    }

    /**
     * Walks the events once: a programme is built on its start tag from the channel, start and
     * stop attributes, collects title and desc from its child elements, and is added on its
     * closing tag.
     */
    private fun parseXmltv(input: InputStream): ArrayList<XMLTVProgrammePojo> {
        val programmes = ArrayList<XMLTVProgrammePojo>()
        val parser = Xml.newPullParser()
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(input, null)
        var programme: XMLTVProgrammePojo? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // A title or desc outside any programme finds programme null and is skipped; a
            // repeated title or desc inside one programme overwrites the earlier text.
            if (parser.eventType == XmlPullParser.END_TAG && parser.name == "programme") {
                programme?.let(programmes::add)
                programme = null
            } else if (parser.eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "programme" -> programme = XMLTVProgrammePojo(
                        channel = parser.getAttributeValue(null, "channel"),
                        start = parser.getAttributeValue(null, "start"),
                        stop = parser.getAttributeValue(null, "stop")
                    )
                    "title" -> programme?.title = parser.nextText()
                    "desc" -> programme?.desc = parser.nextText()
                }
            }
        }
        return programmes
    }

    fun setFocusOnRefreshEpgSourceButton() {
        binding?.btnRefreshEpgSource?.requestFocus()
    }

    fun requestFocusFirstItem() {
        showBackNavigation()
        (binding?.rvEpgSources?.getChildAt(0) ?: binding?.btnAddEpgSource)?.requestFocus()
    }

    fun showBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply { duration = 300; start() }
    }

    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply { duration = 300; start() }
    }

    private inner class SourcesAdapter : RecyclerView.Adapter<SourcesAdapter.ViewHolder>() {
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val rbDefault: RadioButton = view.findViewById(R.id.rb_default_source)
            val tvName: TextView = view.findViewById(R.id.tv_epg_source_name)
            val tvUrl: TextView = view.findViewById(R.id.tv_epg_source_url)
        }

        override fun getItemCount() = sources.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_epg_source_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val source = sources[position]
            holder.rbDefault.isChecked = source.isDefaultSource
            // A panel source always shows the fixed panel label, whatever name is stored for it.
            holder.tvName.text = if (source.sourceType == Common.EPG_SOURCE_TYPE_PANEL) getString(R.string.panel_epg_source) else source.name
            holder.tvUrl.text = source.sourceUrl
            // A click on the row that is already the default still rewrites it and reloads the
            // list.
            holder.itemView.setOnClickListener { makeDefault(source) }
            holder.itemView.setOnLongClickListener {
                // The edit goes through the host activity; returning true consumes the long press,
                // so no click follows it.
                settings?.editEPGSource(source)
                true
            }
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) settings?.isLastItemInEPGSourcesAdapter = (holder.bindingAdapterPosition == sources.size - 1).toString()
            }
        }
    }

    private companion object {
        /** The source type of an XMLTV address the user added. */
        const val EPG_SOURCE_TYPE_USER = "user"
    }
}
