package o2

import gift.GiftAnimationRequest
import java.util.LinkedList

/**
 * Plays gift banners in the slots added with [addGiftView]: each request goes to the first idle
 * slot, and waits in order while every slot is busy.
 */
class GiftAnimator {

    private val slots = ArrayList<GiftBannerSlot>()
    private val pending = LinkedList<GiftAnimationRequest>()

    fun addGiftView(view: GiftBannerSlot) {
        slots.add(view)
    }

    fun play(request: GiftAnimationRequest) {
        pending.add(request)
        next()
    }

    private fun next() {
        while (pending.isNotEmpty()) {
            val slot = slots.firstOrNull { it.isIdle } ?: return
            slot.show(pending.removeFirst()) { next() }
        }
    }

    fun release() {
        pending.clear()
        slots.forEach { it.release() }
        slots.clear()
    }
}
