/*
 * A weekday toggle view that inflates its own layout and takes its label from the android:text
 * attribute in XML. It draws a checked or unchecked background and text color. It does not flip
 * itself on click; its owner does that through updateState.
 */
package at.zalrizo.radiofm4.alarm.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.CheckboxDayBinding

class DayCheckbox(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: CheckboxDayBinding
    /**
     * Public but not tied to the drawing; writing it directly leaves the look unchanged, while
     * updateState keeps both in step.
     */
    var checked = false

    init {
        binding = CheckboxDayBinding.inflate(LayoutInflater.from(context), this, true)

        val array = context.obtainStyledAttributes(attrs, R.styleable.DayCheckbox)

        try {
            val text = array.getText(R.styleable.DayCheckbox_android_text)
            binding.checkboxDayName.text = text
        } finally {
            // Recycled in finally so the typed array is released even if reading the text throws.
            array.recycle()
        }
    }

    fun updateState(isChecked: Boolean) {
        checked = isChecked

        if (isChecked) {
            binding.checkboxBackground.setBackgroundResource(R.drawable.checkbox_day_checked)
            binding.checkboxDayName.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            binding.checkboxBackground.setBackgroundResource(R.drawable.checkbox_day_unchecked)
            binding.checkboxDayName.setTextColor(ContextCompat.getColor(context, R.color.textBlue))
        }
    }
}
