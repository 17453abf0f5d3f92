package com.seldezo.ui.callbacks;

/**
 * A view that reports its own events (attach and detach, being shown in a list, layout and
 * size) to one subscriber of each kind. A null subscriber stops the reports.
 */
public interface EventView {
	void setAttachEvents(ViewAttachEvents value);

	void setVisibilityEvents(ViewVisibilityEvents value);

	void setLayoutEvents(ViewLayoutEvents value);

	void setSizeEvents(ViewSizeEvents value);
}
