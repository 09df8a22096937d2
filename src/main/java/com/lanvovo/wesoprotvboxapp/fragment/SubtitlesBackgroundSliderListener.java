/*
 * Bridges a Material slider's untyped change callback to the subtitle background fragment by
 * casting the source to Slider and handing the new value and the from-user flag to the fragment's
 * static opacity handler.
 */
package com.lanvovo.wesoprotvboxapp.fragment;

import com.google.android.material.slider.Slider;

import com.google.android.material.slider.BaseOnChangeListener;

public final class SubtitlesBackgroundSliderListener implements BaseOnChangeListener {
    public final SubtitlesBackgroundColorFragment fragment;

    public SubtitlesBackgroundSliderListener(SubtitlesBackgroundColorFragment subtitlesBackgroundColorFragment) {
        this.fragment = subtitlesBackgroundColorFragment;
    }

    @Override // BaseOnChangeListener
    public final void onValueChange(Object obj, float f8, boolean z6) {
        // The cast throws ClassCastException if this listener is attached to anything other than a
        // Slider.
        onSliderValueChange((Slider) obj, f8, z6);
    }

    public final void onSliderValueChange(Slider slider, float f8, boolean z6) {
        SubtitlesBackgroundColorFragment.onOpacitySliderChanged(this.fragment, slider, f8, z6);
    }
}
