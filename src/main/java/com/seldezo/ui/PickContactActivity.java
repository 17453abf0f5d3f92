/*
 * Defers finishing to BackPressUtils.dispatch, calling the inherited finishTask only from the
 * callback passed to it.
 */
package com.seldezo.ui;

import com.seldezo.sdk.Activity;
import com.seldezo.util.BackPressUtils;

import kotlin.Unit;

public class PickContactActivity extends Activity {
	@Override
	public void finishTask() {
		BackPressUtils.INSTANCE.dispatch(this, () -> {
			super.finishTask();
			return Unit.INSTANCE;
		});
	}
}
