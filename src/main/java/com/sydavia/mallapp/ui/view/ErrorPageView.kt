/*
 * A full-page error layout that inflates its binding into itself and forwards taps on its main
 * button to an optional listener.
 */
package com.sydavia.mallapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydavia.mallapp.databinding.ViewErrorPageBinding

class ErrorPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewErrorPageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setListener is called; taps before that are ignored through the safe call.
     */
    private var listener: Listener? = null

    init {
        binding.btErrorPageToMain.setOnClickListener { listener?.onMoveToMain() }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Open with a no-op default, so callers override only the callback they need.
     */
    open class Listener {
        open fun onMoveToMain() {}
    }
}
