/*
 * Full quick-input widget that wires mic view ivMic and the call-to-action, and shows saved text
 * in lastText.
 */
package id.co.zalnodor.va.budgetin.widgets

import id.co.zalnodor.va.budgetin.R

// Full-size widget, used for Full design
class QuickInputFullProvider : BaseInputProvider() {
    override fun layoutId() = R.layout.widget_input_full
    override fun micIds(): List<Int> = listOf(R.id.ivMic)
    override fun ctaId(): Int = R.id.cta
    override fun lastTextId(): Int = R.id.lastText
}
