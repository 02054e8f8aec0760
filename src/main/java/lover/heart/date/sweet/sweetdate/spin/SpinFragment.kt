/*
 * Runs the spin reel, a vertical RecyclerView over ScrollSpeedAdapter and the reelGirls
 * thumbnails. A tap on spin_btn requests the "hot" recommendation list, picks one entry at random
 * and gives her picture to the adapter. It then smooth-scrolls three whole reel lengths ahead to
 * the -1 slot. The pick waits in picked until the reel goes idle. The scroll listener then clears
 * it and opens AuthorDetailActivity for her, tagged as coming from the spin.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.model.Girl
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.ScrollSpeedAdapter

/**
 * The spin page (Home's spin tab, and SpinActivity): a reel of girls' thumbnails (ScrollSpeedAdapter).
 * Spin picks one of the girls online now from the backend; the reel runs a few turns down to her
 * picture and, where it stops, opens her profile as the spin's girl (AuthorFragment.ARG_FROM_SPIN).
 */
class SpinFragment : Fragment(R.layout.fragment_spin) {
    /** The reel's thumbnails; -1 is the slot that shows the picked girl. */
    private val reelGirls = arrayListOf(
        R.drawable.girl4, R.drawable.girl_blur_round, R.drawable.default_cp_girl_icon_round,
        R.drawable.girl4, R.drawable.default_icon_round, -1, R.drawable.girl_blur_round, R.drawable.default_cp_girl_icon_round
    )
    private val adapter = ScrollSpeedAdapter(reelGirls)
    private val disposables = CompositeDisposable()
    /**
     * Set from the moment the scroll toward her slot starts until the reel goes idle. While it is
     * set, spin returns at once.
     */
    private var picked: Girl? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reel = view.findViewById<RecyclerView>(R.id.spin_reel)
        reel.layoutManager = LinearLayoutManager(context)
        reel.adapter = adapter
        reel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The field is cleared before the profile opens, so a later idle event cannot open
                // her a second time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) picked?.let {
                    picked = null
                    openProfile(it)
                }
            }
        })
        view.findViewById<View>(R.id.spin_btn).setOnClickListener { spin(reel) }
    }

    private fun spin(reel: RecyclerView) {
        // Ignores taps while a picked girl is still waiting for the reel to stop.
        if (picked != null) return
        disposables.add(ApiProvider.api().loadRecommendList("hot", 0, 10, "All", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                val girl = list.itemList?.randomOrNull() ?: return@subscribe
                // Uses the first avatarList entry's url when there is one, and otherwise the
                // avatar field.
                adapter.setImageUrl(girl.avatarList?.firstOrNull()?.url ?: girl.avatar)
                // coerceAtLeast(0) turns the -1 that findFirstVisibleItemPosition returns for an
                // empty list into 0.
                val first = (reel.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().coerceAtLeast(0)
                // Example with 8 reel entries and -1 at index 5: if first is 13, then 13 - 13 % 8
                // = 8 is the start of the current turn. Adding 24 and then 5 gives 37, and 37 % 8
                // = 5, which is the -1 slot three turns later.
                val target = first - first % reelGirls.size + 3 * reelGirls.size + reelGirls.indexOf(-1)
                adapter.notify(target)
                // Set before the scroll starts so that the listener sees it when the reel stops.
                picked = girl
                reel.smoothScrollToPosition(target)
            }, {
                // context?. skips the toast once the fragment is detached. picked is still null,
                // so the button works again.
                context?.let { Toast.makeText(it, "Network error, please try again", Toast.LENGTH_SHORT).show() }
            }))
    }

    private fun openProfile(girl: Girl) {
        // Passes her udid, nickname and avatar, plus the from-spin value under the data-from key,
        // all using AuthorFragment's key getters.
        val intent = Intent(requireContext(), AuthorDetailActivity::class.java)
        with(AuthorFragment.Companion) {
            intent.putExtra(getArgAuthorUdid(), girl.udid)
            intent.putExtra(getArgAuthorName(), girl.nickname)
            intent.putExtra(getArgAuthorAvator(), girl.avatar)
            intent.putExtra(getArgDataFrom(), getArgFromSpin())
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        // Disposing the pending request stops its callback from touching the reel after destroy.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SpinFragment()
    }
}
