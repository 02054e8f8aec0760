package com.example.config

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

/**
 * 加载弹窗辅助工具类，提供 Activity 窗口变暗/恢复及加载 Dialog 的创建
 */
object LoadingDialogHelper {

    /**
     * 将 Activity 窗口设为半透明，添加遮罩效果
     */
    fun showDim(activity: Activity) {
        val params = activity.window.attributes
        // alpha 0.3 makes this window's own content mostly see-through. FLAG_DIM_BEHIND separately
        // dims whatever lies behind the window.
        params.alpha = 0.3f
        activity.window.attributes = params
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * 恢复 Activity 窗口透明度，移除遮罩
     */
    fun hideDim(activity: Activity) {
        val params = activity.window.attributes
        // This mirrors showDim: full opacity is restored and the dim flag is cleared.
        params.alpha = 1.0f
        activity.window.attributes = params
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * 创建加载状态 Dialog
     *
     * @param context     上下文
     * @param content     提示文本，非空时显示文本控件
     * @param cancelable  是否可取消
     * @return Dialog 实例
     */
    fun createLoadingDialog(context: Context, content: String, cancelable: Boolean): Dialog {
        // A null root means the layout's root keeps no parent layout params.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null)
        // With empty content, the text view keeps the visibility set in the layout. Otherwise its
        // text is set to the content and it is made visible.
        if (content.isNotEmpty()) {
            val textView = dialogView.findViewById<TextView>(R.id.text)
            textView.text = content
            textView.visibility = View.VISIBLE
        }

        val dialog = Dialog(context)
        dialog.setCancelable(cancelable)
        dialog.setContentView(dialogView)
        return dialog
    }
}
