package uk.melmetec.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import uk.melmetec.TestApp;

/** The counts JS pushes through the widgets module's update show at once on a placed counts widget. */
@RunWith(RobolectricTestRunner.class)
public class CountsWidgetTest {
	@Test
	public void updateFromJsRedrawsPlacedWidget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		manager.bindAppWidgetIdIfAllowed(5, new ComponentName(app, CountsWidget.class));
		TestApp.call("MelmeTecWidgets", "update", "{\"incidents\":3,\"messages\":1,\"updated\":\"10:42\"}");

		View widget = shadowOf(manager).getViewFor(5);
		assertEquals("incidents: 3\nmessages: 1", ((TextView) widget.findViewById(R.id.widget_counts)).getText().toString());
		TextView updated = widget.findViewById(R.id.widget_updated);
		assertEquals("10:42", updated.getText().toString());
		assertEquals(View.VISIBLE, updated.getVisibility());
	}
}
