/*
 * Supplies the full input layout with its mic and call-to-action ids but no last-text view.
 */
package id.co.zalnodor.va.budgetin.widgets

import id.co.zalnodor.va.budgetin.R

class InputFullProvider : BaseInputProvider() {
    override fun layoutId() = R.layout.widget_input_full
    override fun micIds(): List<Int> = listOf(R.id.ivMic)
    override fun ctaId(): Int = R.id.cta
}
