package com.seldezo.ui;

import androidx.annotation.ColorRes;

import com.seldezo.core.R;

/**
 * Colors of the round talk button, in the light and the dark theme. Each slot holds the color of
 * the idle button and of the active one (talking); {@link ColorPair#resolve} picks one.
 */
enum ButtonTheme {
	LIGHT(false),
	DARK(true);

	/** The color of a slot for an idle and for an active button. */
	static final class ColorPair {
		@ColorRes private final int idle;
		@ColorRes private final int active;

		ColorPair(@ColorRes int idle, @ColorRes int active) {
			this.idle = idle;
			this.active = active;
		}

		@ColorRes
		int resolve(boolean isActive) {
			return isActive ? active : idle;
		}
	}

	final ColorPair plateColor;
	final ColorPair plateFocusedColor;
	final ColorPair platePressedColor;
	final ColorPair iconColor;
	final ColorPair iconPressedColor;
	final ColorPair iconDisabledColor;
	final ColorPair ringColor;
	final ColorPair ringBusyColor;
	final ColorPair ringMutedColor;
	final ColorPair ringDisabledColor;
	final ColorPair ringTranslatingColor;
	final ColorPair meterColor;
	final ColorPair knobRingColor;
	final ColorPair knobMarkerColor;
	final ColorPair knobTextColor;
	final ColorPair glowColor;
	final ColorPair glowPressedColor;
	final ColorPair plateStrokeColor;
	final ColorPair plateStrokePressedColor;

	ButtonTheme(boolean dark) {
		plateColor = new ColorPair(dark ? R.color.ptt_button_face_dark : R.color.ptt_button_face_light,
				dark ? R.color.ptt_button_face_pressed_dark : R.color.ptt_button_face_pressed_light);
		plateFocusedColor = same(dark ? R.color.ptt_button_face_focused_dark : R.color.ptt_button_face_focused_light);
		platePressedColor = same(dark ? R.color.ptt_button_face_pressed_dark : R.color.ptt_button_face_pressed_light);
		iconColor = new ColorPair(dark ? R.color.ptt_button_icon_normal_dark : R.color.ptt_button_icon_normal_light,
				dark ? R.color.ptt_button_icon_pressed_dark : R.color.ptt_button_icon_pressed_light);
		iconPressedColor = same(dark ? R.color.ptt_button_icon_pressed_dark : R.color.ptt_button_icon_pressed_light);
		iconDisabledColor = same(dark ? R.color.ptt_button_icon_disabled_dark : R.color.ptt_button_icon_disabled_light);
		ringColor = new ColorPair(dark ? R.color.ptt_button_ring_ready_dark : R.color.ptt_button_ring_ready_light,
				dark ? R.color.ptt_button_ring_sending_dark : R.color.ptt_button_ring_sending_light);
		ringBusyColor = same(dark ? R.color.ptt_button_ring_receiving_dark : R.color.ptt_button_ring_receiving_light);
		ringMutedColor = same(dark ? R.color.ptt_button_ring_disabled_dark : R.color.ptt_button_ring_disabled_light);
		ringDisabledColor = same(dark ? R.color.ptt_button_ring_disabled_dark : R.color.ptt_button_ring_disabled_light);
		ringTranslatingColor = same(dark ? R.color.ptt_button_ring_translating_dark : R.color.ptt_button_ring_translating_light);
		meterColor = same(dark ? R.color.ptt_button_signal_level_dark : R.color.ptt_button_signal_level_light);
		knobRingColor = same(dark ? R.color.ptt_button_volume_ring_dark : R.color.ptt_button_volume_ring_light);
		knobMarkerColor = same(dark ? R.color.ptt_button_volume_indicator_dark : R.color.ptt_button_volume_indicator_light);
		knobTextColor = same(dark ? R.color.ptt_button_volume_text_dark : R.color.ptt_button_volume_text_light);
		glowColor = same(dark ? R.color.ptt_button_shadow_normal_dark : R.color.ptt_button_shadow_normal_light);
		glowPressedColor = same(dark ? R.color.ptt_button_shadow_pressed_dark : R.color.ptt_button_shadow_pressed_light);
		plateStrokeColor = same(dark ? R.color.ptt_button_edge_normal_dark : R.color.ptt_button_edge_normal_light);
		plateStrokePressedColor = same(dark ? R.color.ptt_button_edge_pressed_dark : R.color.ptt_button_edge_pressed_light);
	}

	private static ColorPair same(@ColorRes int color) {
		return new ColorPair(color, color);
	}
}
