package com.example.config

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoCanvas

/**
 * The user's own camera preview on the real-time engine; nothing happens before an engine exists.
 */
object ZegoManager {
    fun startPreview(canvas: ZegoCanvas) {
        ZegoExpressEngine.getEngine()?.startPreview(canvas)
    }
}
