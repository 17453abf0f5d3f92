package uk.melmetec.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import org.json.JSONObject

/**
 * Home-screen widget showing the counts that JS last pushed through `update` (stored as JSON in
 * the "melmetec_widget" preferences). Every key but "updated" is shown as one "key: value" line;
 * "updated", when given, is shown below. A tap opens the app.
 */
class CountsWidget : AppWidgetProvider() {
  override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) = render(context, manager, ids)

  companion object {
    fun updateAll(context: Context) {
      val manager = AppWidgetManager.getInstance(context) ?: return
      render(context, manager, manager.getAppWidgetIds(ComponentName(context, CountsWidget::class.java)))
    }

    private fun render(context: Context, manager: AppWidgetManager, ids: IntArray) {
      if (ids.isEmpty()) return
      val payload = context.getSharedPreferences("melmetec_widget", Context.MODE_PRIVATE).getString("counts", null)
      val counts = runCatching { JSONObject(payload ?: "{}") }.getOrDefault(JSONObject())
      val lines = counts.keys().asSequence().filter { it != "updated" }.map { "$it: ${counts.opt(it)}" }.toList()
      val updated = counts.optString("updated")
      val views = RemoteViews(context.packageName, R.layout.melmetec_widget).apply {
        setTextViewText(R.id.widget_counts, lines.joinToString("\n"))
        setTextViewText(R.id.widget_updated, updated)
        setViewVisibility(R.id.widget_updated, if (updated.isEmpty()) View.GONE else View.VISIBLE)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
          setOnClickPendingIntent(
            R.id.widget_root,
            PendingIntent.getActivity(context, 902, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
          )
        }
      }
      manager.updateAppWidget(ids, views)
    }
  }
}
