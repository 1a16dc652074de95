/*
 * Shows a full-width dialog anchored to the bottom of the screen, placing a subclass's layout
 * inside the shared dialog_base frame's llContent container. onCreateView removes the title bar
 * and clears the window background before it builds the view. onResume then sets the window's
 * size, gravity and dim behind it. Dismiss events go to the base class first and then to an
 * optional listener that callers set.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.sytatro.quanliao.R

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Optional listener; while it is null, onDismiss does only the base DialogFragment work.
     */
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    var baseView: View? = null

    /**
     * Subclasses return the layout resource that is placed inside llContent.
     */
    @LayoutRes
    abstract fun getContentLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dialog != null) {
            // A window feature has to be requested before the dialog's content is set, so it is
            // done here before the view is returned.
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = dialog!!.window
            window?.setBackgroundDrawableResource(R.color.transparent)
        }
        baseView = inflater.inflate(R.layout.dialog_base, container)
        // Inflated with no parent and then appended to llContent, so the layout_* attributes on
        // this layout's root are ignored.
        val contentView = inflater.inflate(getContentLayout(), null)
        baseView?.findViewById<LinearLayout>(R.id.llContent)?.addView(contentView)
        return baseView
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            val window = dialog!!.window
            window?.let {
                // The width is the full screen width in pixels, and the height wraps the content.
                it.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setGravity(Gravity.BOTTOM)
                it.setBackgroundDrawableResource(R.color.transparent)
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // The attributes are read, changed and assigned back to the window so that the new
                // dim amount takes effect.
                val windowParams = it.attributes
                // 0 means no dimming and 1 means fully dark, so 0.2 dims the content behind only
                // lightly.
                windowParams.dimAmount = 0.2f
                it.attributes = windowParams
            }
        }
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismiss handling, and only if a listener was set.
        onDismissListener?.onDismiss(dialog)
    }

    fun setPositive(text: String, listener: View.OnClickListener) {
    }

    fun setPositiveClickListener(listener: View.OnClickListener) {
    }

    fun setPositiveVisible(visibility: Int) {
    }

    fun setNegative(text: String, listener: View.OnClickListener) {
    }

    fun setNegativeClickListener(listener: View.OnClickListener) {
    }

    fun setTitle(title: String) {
    }

}
