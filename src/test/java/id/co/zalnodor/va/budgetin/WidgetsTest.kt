/*
 * Exercises the widgets and the voice dialog under Robolectric, against the app's real manifest
 * and resources. Each test seeds the SharedPreferences stores the providers read. It then places
 * widgets through the shadow AppWidgetManager and inspects the rendered views and the intents
 * their clicks start. Save-text broadcasts and recognizer results are injected directly, and the
 * main looper is idled so that broadcasts reach the providers before any view is checked.
 */
package id.co.zalnodor.va.budgetin

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import id.co.zalnodor.va.budgetin.ui.VoiceInputDialogActivity
import id.co.zalnodor.va.budgetin.widgets.InputFullProvider
import id.co.zalnodor.va.budgetin.widgets.ListBudgetProvider
import id.co.zalnodor.va.budgetin.widgets.QuickInputFullProvider
import id.co.zalnodor.va.budgetin.widgets.QuickInputShortProvider
import id.co.zalnodor.va.budgetin.widgets.WidgetActions
import id.co.zalnodor.va.budgetin.widgets.WidgetActions.Companion.KEY_LAST
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * home is the store HomeWidgetProvider passes to onUpdate; local is a second store, which the
     * Short test shows a provider reading when home holds nothing.
     */
    private val home = app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
    private val local = app.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)

    /** Places a widget as the host does: the manifest's update receiver, first shown in its info's layout. */
    private fun place(provider: Class<out AppWidgetProvider>): Int {
        // The explicit update intent matches only this provider's receiver, and single() fails the
        // test if the manifest declares none or several.
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
        val receiver = app.packageManager.queryBroadcastReceivers(update, PackageManager.GET_META_DATA).single()
        // The receiver's meta-data names the XML resource that holds its widget info.
        val info = app.resources.getXml(receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        // Skips parser events that have no element name until it reaches the root start tag, whose
        // attributes can then be read.
        while (info.name == null) info.next()
        // Yields 0 when the info sets no initialLayout.
        val layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
        // The shadow inflates that layout and runs the provider's update on it; the returned
        // widget id later maps to the rendered view through getViewFor.
        return widgets.createWidget(provider, layout)
    }

    private fun text(view: View, id: Int) = view.requireViewById<TextView>(id).text.toString()

    private fun click(view: View, id: Int): Intent {
        view.requireViewById<View>(id).performClick()
        // Pops the intent that the click's PendingIntent started, so each call sees only its own
        // launch.
        return shadowOf(app).nextStartedActivity
    }

    private fun assertOpensAppAndDialog(view: View, micId: Int) {
        val main = click(view, R.id.cta)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("budgetin://add?src=widget_android", main.dataString)
        val dialog = click(view, micId)
        assertEquals(VoiceInputDialogActivity::class.java.name, dialog.component?.className)
        // A nonzero AND means the dialog intent carries FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, dialog.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun quickInputFullShowsHomeWidgetText() {
        // commit() writes synchronously, so the value is stored before place() runs the update.
        home.edit().putString(KEY_LAST, "kopi").commit()
        val view = widgets.getViewFor(place(QuickInputFullProvider::class.java))
        assertEquals("kopi", text(view, R.id.lastText))
        assertOpensAppAndDialog(view, R.id.ivMic)
    }

    @Test
    fun quickInputShortFallsBackToLocalText() {
        local.edit().putString(KEY_LAST, "teh").commit()
        val view = widgets.getViewFor(place(QuickInputShortProvider::class.java))
        assertEquals("teh", text(view, R.id.lastText))
        assertOpensAppAndDialog(view, R.id.btnMic)
    }

    @Test
    fun inputFullShowsNoLastText() {
        home.edit().putString(KEY_LAST, "kopi").commit()
        val view = widgets.getViewFor(place(InputFullProvider::class.java))
        // This kind leaves lastText empty even though home holds a value.
        assertEquals("", text(view, R.id.lastText))
        assertOpensAppAndDialog(view, R.id.ivMic)
    }

    @Test
    fun listBudgetShowsRowsB0ToB6WithMissingKeysAsZero() {
        // Rows map as b0 to row 1 and b6 to row 7. Row 2 has no keys, so it must show an empty
        // title, 0% and progress 0. Used and limit format as 300 / 1000.
        home.edit().putInt("used", 300).putInt("limit", 1000).putString("b0_title", "Makan")
            .putInt("b0_percent", 45).putString("b6_title", "Kopi").putInt("b6_percent", 80).commit()
        val view = widgets.getViewFor(place(ListBudgetProvider::class.java))
        val texts = listOf(R.id.tvUsedLimit, R.id.tvTitle1, R.id.tvPct1, R.id.tvTitle2, R.id.tvPct2, R.id.tvTitle7, R.id.tvPct7)
        assertEquals(listOf("300 / 1000", "Makan", "45%", "", "0%", "Kopi", "80%"), texts.map { text(view, it) })
        val bars = listOf(R.id.pb1, R.id.pb2, R.id.pb7).map { view.requireViewById<ProgressBar>(it) }
        assertEquals(listOf(45, 0, 80), bars.map { it.progress })
    }

    @Test
    fun launcherStartsMainActivity() {
        // Fails with a null-pointer error if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val info = app.packageManager.getActivityInfo(launch.component!!, 0)
        assertEquals(listOf(MainActivity::class.java.name, R.style.LaunchTheme, R.mipmap.ic_launcher),
            listOf(info.name, info.themeResource, info.iconResource))
        // Passes only if creating, starting and resuming the activity throws nothing.
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    }

    /**
     * ids[0] is the Full widget and ids[1] the Short one.
     */
    private fun placeQuickInputs() = intArrayOf(place(QuickInputFullProvider::class.java), place(QuickInputShortProvider::class.java))

    private fun lastTexts(ids: IntArray) = ids.map { text(widgets.getViewFor(it), R.id.lastText) }

    @Test
    fun saveTextRendersEachQuickInputKindInItsOwnLayout() {
        val ids = placeQuickInputs()
        val save = Intent(WidgetActions.ACTION_SAVE_TEXT).setClass(app, QuickInputFullProvider::class.java)
        // Sends a copy, which keeps save free of EXTRA_TEXT for reuse; although it is addressed to
        // the Full provider, the text must reach both widgets and both stores.
        app.sendBroadcast(Intent(save).putExtra(WidgetActions.EXTRA_TEXT, "nasi"))
        // Delivers the queued broadcast before anything is read.
        ShadowLooper.idleMainLooper()
        val stored = listOf(local, home).map { it.getString(KEY_LAST, null) }
        assertEquals(listOf("nasi", "nasi", "nasi", "nasi"), lastTexts(ids) + stored)
        assertOpensAppAndDialog(widgets.getViewFor(ids[1]), R.id.btnMic)
        // The same action sent with no text must clear both widgets.
        app.sendBroadcast(save)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("", ""), lastTexts(ids))
    }

    /** Plays the device's recognizer for the dialog's pending request; returns what etResult then shows. */
    private fun hear(dialog: Activity, text: String, result: Int = Activity.RESULT_OK): String {
        // Pops the request the dialog started in listen(); this fails if none is pending.
        val ask = shadowOf(dialog).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.action)
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, ask.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
        // Two candidates are given, so a pass shows that only the first reaches etResult.
        val results = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(text, "x"))
        // Feeds the result back through onActivityResult with the request code of ask.
        shadowOf(dialog).receiveResult(ask, result, results)
        return dialog.requireViewById<EditText>(R.id.etResult).text.toString()
    }

    private fun tap(dialog: Activity, id: Int) = dialog.requireViewById<View>(id).performClick()

    @Test
    fun voiceDialogFillsEtResultFromSpeechAndSavesOnlyOnSave() {
        val ids = placeQuickInputs()
        val open = click(widgets.getViewFor(ids[1]), R.id.btnMic)
        // The first dialog hears a phrase and is then cancelled, which must send nothing.
        val cancelled = Robolectric.buildActivity(VoiceInputDialogActivity::class.java, open).setup().get()
        assertEquals("kopi", hear(cancelled, "kopi"))
        tap(cancelled, R.id.btnCancel)
        val dialog = Robolectric.buildActivity(VoiceInputDialogActivity::class.java, open).setup().get()
        assertEquals("teh", hear(dialog, "teh"))
        tap(dialog, R.id.btnMicDialog)
        assertEquals("jus", hear(dialog, "jus"))
        tap(dialog, R.id.btnMicDialog)
        // A cancelled recognition leaves the earlier text in place.
        assertEquals("jus", hear(dialog, "air", Activity.RESULT_CANCELED))
        ShadowLooper.idleMainLooper()
        // Neither Cancel nor recognition has changed the widgets.
        assertEquals(listOf("", ""), lastTexts(ids))
        tap(dialog, R.id.btnSave)
        ShadowLooper.idleMainLooper()
        // Save and Cancel both finish their dialog.
        assertTrue(cancelled.isFinishing && dialog.isFinishing)
        assertEquals(listOf("jus", "jus"), lastTexts(ids))
    }
}
