package freehint

import com.example.config.model.Girl

/**
 * What the free-call hint shows: the girl of the call, with her per-minute price.
 */
class FreeHintModel {
    var girl: Girl? = null
        private set

    fun setGirl(girl: Girl) {
        this.girl = girl
    }
}
