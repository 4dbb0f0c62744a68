/*
 * Short quick-input widget with its own layout, mic button btnMic, call-to-action and saved-text
 * view.
 */
package id.co.zalnodor.va.budgetin.widgets

import id.co.zalnodor.va.budgetin.R

class QuickInputShortProvider : BaseInputProvider() {
    override fun layoutId() = R.layout.widget_input_short
    override fun micIds(): List<Int> = listOf(R.id.btnMic)
    override fun ctaId(): Int = R.id.cta
    override fun lastTextId(): Int = R.id.lastText
}
