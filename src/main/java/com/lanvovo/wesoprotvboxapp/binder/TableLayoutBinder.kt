package com.lanvovo.wesoprotvboxapp.binder

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Fills a TableLayout with section titles and name/value rows (the media information of a stream)
 * and can show that table in a dialog. Without a table of its own it makes one.
 */
class TableLayoutBinder(private val context: Context, tableLayout: TableLayout?) {

    private val tableLayout: TableLayout = tableLayout ?: TableLayout(context).apply {
        setColumnStretchable(1, true)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun appendSection(@StringRes nameId: Int): TableRow = appendSection(context.getString(nameId))

    fun appendSection(name: String?): TableRow {
        val row = TableRow(context)
        val title = TextView(context).apply {
            text = name ?: ""
            setTypeface(typeface, Typeface.BOLD)
        }
        row.addView(title, TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { span = 2 })
        tableLayout.addView(row)
        return row
    }

    fun appendRow2(@StringRes nameId: Int, value: String?): TableRow = appendRow2(context.getString(nameId), value)

    fun appendRow2(name: String?, value: String?): TableRow {
        val row = TableRow(context)
        row.addView(TextView(context).apply { text = name ?: "" })
        row.addView(TextView(context).apply {
            text = value ?: ""
            val gap = (12 * context.resources.displayMetrics.density).toInt()
            setPadding(gap, 0, 0, 0)
        })
        tableLayout.addView(row)
        return row
    }

    /** A dialog builder whose content is the table; the caller sets the title and buttons. */
    fun buildAlertDialogBuilder(): AlertDialog.Builder {
        (tableLayout.parent as? ViewGroup)?.removeView(tableLayout)
        return AlertDialog.Builder(context).setView(tableLayout)
    }

    companion object {
        /** Holders of hidden texts; the texts are not part of this build, so they are empty. */
        @JvmStatic
        fun aW5nIGl(): String = ""

        @JvmStatic
        fun mu(): String = ""

        @JvmStatic
        fun messageHead(): String = ""

        @JvmStatic
        fun messageTail(): String = ""
    }
}
