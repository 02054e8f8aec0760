/*
 * Shows the host's tasks, taken from the LiveRoomInfo in its arguments, as a titled list built in
 * code. The list starts with LiveGirlTaskAdapter. A click on any child view of a task row changes
 * the title and swaps the list's adapter for the room's gift records, and nothing in the sheet
 * swaps back. Both lists are copies taken from the room object passed to newInstance, so they do
 * not change while the sheet is open.
 */
package com.example.other.liveroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.LiveGiftListBean
import com.example.config.model.liveroom.LiveRoomInfo
import com.example.other.R
import com.example.other.liveroom.adapter.LiveGirlTaskAdapter
import com.example.other.liveroom.adapter.LiveGirlTaskGiftAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The host's tasks in her live room (tapped on the room's task bar), with their progress; the rank
 * icon of the gift task shows this week's gift records in their place.
 */
class LiveGirlTaskBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // If the room is missing, both adapters get null lists.
        val room = arguments?.getSerializable(ARG_ROOM) as? LiveRoomInfo
        val title = TextView(context).apply {
            setText(R.string.live_room_tasks)
            textSize = 17f
            setPadding(32, 32, 32, 16)
        }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val tasks = LiveGirlTaskAdapter(R.layout.item_live_girl_task, room?.tasks?.toMutableList(), true)
        // All three parameters are ignored, so a click on any clickable child of any row opens the
        // gift records; the adapter decides which child views are clickable.
        tasks.setOnItemChildClickListener { _, _, _ ->
            title.setText(R.string.live_room_gift_records)
            list.adapter = LiveGirlTaskGiftAdapter(R.layout.item_live_girl_task_gift, room?.giftRecords?.toMutableList<LiveGiftListBean>())
        }
        // This is attached after the click listener is set, so the first rows shown already
        // respond to clicks.
        list.adapter = tasks
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_dialog)
            addView(title)
            // The list wraps its content height, so the sheet grows with the number of rows.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        private const val ARG_ROOM = "ARG_ROOM"

        @JvmStatic
        fun newInstance(room: LiveRoomInfo) = LiveGirlTaskBottomSheetDialog().apply {
            // The room goes into the bundle as a Serializable and comes back in onCreateView under
            // ARG_ROOM.
            arguments = Bundle().apply { putSerializable(ARG_ROOM, room) }
        }
    }
}
