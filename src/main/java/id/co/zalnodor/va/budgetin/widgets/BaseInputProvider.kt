/*
 * Renders the quick-input home-screen widgets and keeps their last saved text in step. Subclasses
 * supply a layout and the view ids to wire. onUpdate builds one RemoteViews per widget id, fills
 * the last-text view, and attaches two click targets: one opens the app's add screen and one opens
 * the voice input dialog. onReceive handles the save-text broadcast. It writes the text under one
 * key to two preference files, then re-runs onUpdate for every placed full and short quick-input
 * widget, passing the home-widget preferences as data.
 */
package id.co.zalnodor.va.budgetin.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.content.edit
import es.antonborri.home_widget.HomeWidgetLaunchIntent
import es.antonborri.home_widget.HomeWidgetProvider
import id.co.zalnodor.va.budgetin.MainActivity
import id.co.zalnodor.va.budgetin.ui.VoiceInputDialogActivity

abstract class BaseInputProvider : HomeWidgetProvider() {
    abstract fun layoutId(): Int
    open fun micIds(): List<Int> = emptyList() // views that open the voice input dialog
    /**
     * Returning null, the default, leaves the widget with no view that opens the app.
     */
    open fun ctaId(): Int? = null
    /**
     * When null, the saved text is never written into the layout.
     */
    open fun lastTextId(): Int? = null

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, layoutId())
            val local = context.getSharedPreferences(WidgetActions.PREFS, Context.MODE_PRIVATE)
            // The passed-in data wins. The private widget_prefs copy is used only when the key is
            // missing there, and an empty string when both lack it, so setTextViewText never gets
            // null.
            val last = widgetData.getString(WidgetActions.KEY_LAST, null)
                ?: local.getString(WidgetActions.KEY_LAST, "")
                ?: ""

            lastTextId()?.let { views.setTextViewText(it, last) }

            // open MainActivity with budgetin://add?src=widget_android
            val openIntent = HomeWidgetLaunchIntent.getActivity(
                context,
                MainActivity::class.java,
                Uri.parse("budgetin://add?src=widget_android")
            )

            // open standalone dialog activity (VoiceInputDialogActivity)
            val launchDialogIntent = Intent(context, VoiceInputDialogActivity::class.java).apply {
                // create separate task/back stack
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // For example, widget 42 uses request code 1042. Distinct codes give each widget its
            // own PendingIntent instead of one shared entry.
            val dialogPending = PendingIntent.getActivity(
                context,
                appWidgetId + 1000,
                launchDialogIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // wire clicks
            ctaId()?.let { cta -> views.setOnClickPendingIntent(cta, openIntent) }
            // Every listed view gets the same dialog intent. The default empty list leaves no view
            // opening the dialog.
            micIds().forEach { id -> views.setOnClickPendingIntent(id, dialogPending) }

            // Without this push the built views are never shown. Each widget id is pushed
            // separately.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Called first so the standard widget broadcasts, including updates routed to onUpdate,
        // are still handled before the custom action is checked.
        super.onReceive(context, intent)
        if (intent.action == WidgetActions.ACTION_SAVE_TEXT) {
            // A missing extra becomes an empty string, which is saved and then shown as blank
            // text.
            val text = intent.getStringExtra(WidgetActions.EXTRA_TEXT).orEmpty()
            // simpan ke local prefs
            val local = context.getSharedPreferences(WidgetActions.PREFS, Context.MODE_PRIVATE)
            local.edit { putString(WidgetActions.KEY_LAST, text) }
            // juga simpan ke HomeWidgetPreferences supaya provider pakai data yang benar
            val home = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
            // Written here too because the refresh below passes these preferences as widgetData,
            // which onUpdate reads before the local copy.
            home.edit { putString(WidgetActions.KEY_LAST, text) }

            // refresh semua widget (full + short) supaya tampilan sinkron
            val mgr = AppWidgetManager.getInstance(context)
            // An empty array here makes the matching onUpdate call below loop zero times.
            val fullIds = mgr.getAppWidgetIds(
                ComponentName(
                    context,
                    QuickInputFullProvider::class.java
                )
            )
            val shortIds = mgr.getAppWidgetIds(
                ComponentName(
                    context,
                    QuickInputShortProvider::class.java
                )
            )
            // Each id set is rendered by its own provider, so each keeps its own layout and ids.
            QuickInputFullProvider().onUpdate(context, mgr, fullIds, home)
            // The new instances hold no state, so calling onUpdate on them directly redraws those
            // widgets without sending a broadcast.
            QuickInputShortProvider().onUpdate(context, mgr, shortIds, home)
        }
    }
}
