/*
 * Turns the player's stored pixel format into an Enabled/Disabled choice, where Enabled carries
 * the OpenGL format value and Disabled an empty value.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/** Whether the IJK player renders through OpenGL ES 2 (its overlay format, Common.getPixelFormat). */
class FragmentOpenGL : SettingsOptionsFragment() {
    override fun title() = getString(R.string.open_gl)

    override fun options() = listOf(
        Option(getString(R.string.enabled), AppConst.IJK_PIXEL_FORMAT_OPEN_GL), Option(getString(R.string.disabled), "")
    )

    /**
     * Only an exact match with the OpenGL format selects Enabled; any other stored format shows as
     * Disabled.
     */
    override fun selectedValue() = if (Common.getPixelFormat(context) == AppConst.IJK_PIXEL_FORMAT_OPEN_GL) AppConst.IJK_PIXEL_FORMAT_OPEN_GL else ""

    override fun onOptionChosen(option: Option) {
        Common.setPixelFormat(context, option.value)
        // The label is passed so the settings row shows the word just chosen.
        settings?.updateOpenGLSettings(option.label)
    }
}
