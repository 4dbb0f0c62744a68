/*
 * Shared action, extra, preference-file and key names used to broadcast, store and read saved
 * widget text.
 */
package id.co.zalnodor.va.budgetin.widgets

class WidgetActions {
    companion object {
        const val ACTION_SAVE_TEXT = "id.co.zalnodor.va.budgetin.SAVE_TEXT"
        const val ACTION_OPEN_DIALOG = "id.co.zalnodor.va.budgetin.OPEN_DIALOG"
        const val EXTRA_TEXT = "extra_text"
        const val PREFS = "widget_prefs"
        const val KEY_LAST = "last_text"
    }
}
