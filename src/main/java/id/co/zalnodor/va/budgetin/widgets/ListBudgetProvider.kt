/*
 * Draws a budget summary widget from home-widget data: a used/limit line and up to seven rows,
 * each with a title, a percentage and a progress bar. One RemoteViews is built once, pushed
 * unchanged to every widget id, and given no click handlers.
 */
package id.co.zalnodor.va.budgetin.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import es.antonborri.home_widget.HomeWidgetProvider
import id.co.zalnodor.va.budgetin.R

class ListBudgetProvider : HomeWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        val used = widgetData.getInt("used", 0)
        val limit = widgetData.getInt("limit", 0)
        val views = RemoteViews(context.packageName, R.layout.widget_list_budget).apply {
            setTextViewText(R.id.tvUsedLimit, "$used / $limit")

            // Data keys are zero-based (b0_title) while view ids are one-based, so i = 0 fills
            // tvTitle1, tvPct1 and pb1.
            for (i in 0 until 7) {
                val titleKey = "b${i}_title"
                val pctKey = "b${i}_percent"

                val baseTitle = widgetData.getString(titleKey, "") ?: ""
                val pct = widgetData.getInt(pctKey, 0)

                val tvTitleId = context.resources.getIdentifier("tvTitle${i + 1}", "id", context.packageName)
                val tvPctId = context.resources.getIdentifier("tvPct${i + 1}", "id", context.packageName)
                val pbId = context.resources.getIdentifier("pb${i + 1}", "id", context.packageName)

                // getIdentifier returns 0 for a missing id, so a layout with fewer rows skips the
                // extra ones.
                if (tvTitleId != 0) setTextViewText(tvTitleId, baseTitle)
                if (tvPctId != 0) setTextViewText(tvPctId, "$pct%")
                // Max is fixed at 100, so pct is read as a percentage of the bar.
                if (pbId != 0) setProgressBar(pbId, 100, pct, false)
            }
        }
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views) }
    }

    // Tidak ada klik; gunakan data saja
}
