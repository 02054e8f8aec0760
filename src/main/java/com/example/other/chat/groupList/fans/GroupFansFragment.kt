/*
 * Shows a group's two member tabs, one per entry in titles, paged by a ViewPager2 under a
 * MagicIndicator tab strip, plus a back button and a leave-group button. create stores the group
 * udid and name in the arguments, and onCreate reads them back. onViewCreated adjusts for the
 * status bar and then runs initView, which sets the title and the buttons and finally builds the
 * pages and tabs. Confirming the leave dialog calls quit, which sends the request off the main
 * thread and handles the reply on it. The binding exists only between onCreateView and
 * onDestroyView, which is why every access is null-safe.
 */
package com.example.other.chat.groupList.fans

import api.ApiProvider
import app.constants.FansGuardians
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityHelper
import com.example.config.ActivityStackManager as AppContext
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.setThrottledClick
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.view.titles.ClipPagerTitleViewNew
import com.example.other.databinding.FragmentGroupFansBinding
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.utils.AutoSizeUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import androidx.viewpager2.widget.ViewPager2

class GroupFansFragment : BaseJavisFragment() {

    companion object {
        const val PARAM_GROUP_UDID = "PARAM_GROUP_UDID"
        const val PARAM_GROUP_Name = "PARAM_GROUP_Name"

        @JvmStatic
        fun newInstance(groupUdid: String, name: String): GroupFansFragment {
            // Same as create; @JvmStatic lets Java callers reach it without going through the
            // companion object.
            return GroupFansFragment.create(groupUdid, name)
        }

        fun create(groupUdid: String, name: String): GroupFansFragment {
            val fragment = GroupFansFragment()
            val args = Bundle()
            args.putString(PARAM_GROUP_UDID, groupUdid)
            args.putString(PARAM_GROUP_Name, name)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so any code running outside that window
     * gets null and does nothing.
     */
    private var _binding: FragmentGroupFansBinding? = null
    private val binding: FragmentGroupFansBinding?
        get() = _binding

    /**
     * Order matters: index 0 is the first page and first tab, and each entry also becomes the type
     * passed to its list fragment.
     */
    private val titles = mutableListOf(FansGuardians.fans, FansGuardians.guardians)
    private val fragments = mutableListOf<Fragment>()
    private var groupUdid: String? = null
    private var groupName: String? = null
    /**
     * The in-flight leave request, kept so a repeated confirm can replace it and onDestroy can
     * dispose it.
     */
    private var quitDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields stay null; quit then does nothing, and the list fragments
        // receive an empty udid.
        arguments?.let { bundle ->
            groupUdid = bundle.getString(PARAM_GROUP_UDID)
            groupName = bundle.getString(PARAM_GROUP_Name)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGroupFansBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }

    override fun onDestroy() {
        // Disposed here rather than in onDestroyView because the subscriber only uses the activity
        // and toasts, not the binding.
        quitDisposable?.dispose()
        quitDisposable = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置沉浸式状态栏
        activity?.let { act ->
            ActivityHelper.adjustForStatusBar(act, binding?.barLayout)
        }
        initView()
    }

    private fun initView() {
        // 处理群名显示
        val groupName = groupName ?: "" // 如果为空则设为空字符串
        // Keeps at most 9 characters: an 11-character name "ABCDEFGHIJK" becomes "ABCDEFGHI...",
        // while a 9-character name is shown unchanged.
        val displayNickname = if (groupName.length > 9) {
            groupName.substring(0, 9) + "..." // 只截取前9个字符并添加省略号
        } else {
            groupName
        }
        binding?.title?.text = getString(
            R.string.group_fans_title,
            displayNickname
        )
        binding?.back?.setThrottledClick {
            // 关闭当前页面
            activity?.finish()
        }

        binding?.groupQuit?.setThrottledClick {
            context?.let {

                // Auto-dismiss closes the dialog on either button, and only confirm triggers quit;
                // outside taps do not close it.
                val centerPopup = PopuWindowsHint.showTwoButtonDialog(
                    context = it,
                    title = getString(R.string.leave_fans_group_chat),
                    description = "",
                    cancelText = getString(R.string.no_upper),
                    confirmText = getString(R.string.yes_upper),
                    cancelListener = {},
                    confirmListener = {
                        this@GroupFansFragment.quit()
                    },
                    isAutoDismiss = true,
                    isCancelableOutside = false
                )

                // Shows the popup only while the fragment is attached and its activity is still
                // alive, anchored to the container view.
                if (isAdded && activity?.isFinishing == false && activity?.isDestroyed == false) {
                    binding?.container?.let { it1 -> centerPopup.show(it1) }
                }
            }
        }
        initMagicIndicator()
    }

    private fun quit() {
        val uuid = groupUdid ?: return
        // Drops any earlier request's subscription so only the latest reply can post the event or
        // finish the activity.
        quitDisposable?.dispose()
        quitDisposable = ApiProvider.api.quitGroupChat(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    // Code 0 counts as success and broadcasts the udid under this tag. Any other
                    // code shows the server's msg, or the try-again text if msg is null. Network
                    // errors always show the try-again text.
                    RxBus.get().post("QUIT_GROUP_CHAT", uuid)
                    activity?.finish()
                } else {
                    response.msg?.let { ToastHelper.showToast(it) }
                        ?: ToastHelper.showToast(AppContext.appContext.getString(R.string.try_again))
                }
            }, { error ->
                ToastHelper.showToast(AppContext.appContext.getString(R.string.try_again))
            })
    }

    private fun initMagicIndicator() {

        // The list is a field that outlives the view, so it is cleared first; otherwise a
        // recreated view would append a second set of pages.
        fragments.clear()

        titles.forEach {
            fragments.add(GroupFansListFragment.create(it, groupUdid ?: ""))
        }

        // Uses the child fragment manager and this fragment's lifecycle so the pages are nested
        // inside this fragment.
        binding?.pager?.adapter =
            FansTabPageAdapter(fragments, childFragmentManager, lifecycle)

        val padding = DensityUtils.dp(5f)

        binding?.fansTab?.setBackgroundResource(R.drawable.round_indicator_bg_new)
        binding?.fansTab?.setPadding(padding, padding, padding, padding)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line is as tall as the 30dp tab, and its radius is half that height, which
                // turns it into a pill behind the selected title.
                val h = AutoSizeUtils.dp2px(this@GroupFansFragment.context, 30f)
                indicator.lineHeight = h.toFloat()
                indicator.roundRadius = (h / 2).toFloat()
                indicator.setColors(Color.parseColor("#FFFF6B44"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val clipPagerTitleView = ClipPagerTitleViewNew(context)

                clipPagerTitleView.setup(context)

                clipPagerTitleView.setPadding(
                    DensityUtils.dp(40f),
                    0,
                    DensityUtils.dp(40f),
                    0
                )

                clipPagerTitleView.text = titles[index]

                clipPagerTitleView.textSize = DensityUtils.sp(15f)

                // Unselected text is grey. Where the indicator overlaps the title, the clip colour
                // and typeface take over, so the selected tab reads white and bold.
                clipPagerTitleView.setTextColor(Color.parseColor("#777777"))
                clipPagerTitleView.setClipColor(Color.WHITE)
                // Resources.getFont(int) needs API 26, so older devices fall back to the system
                // sans-serif in normal and bold.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    clipPagerTitleView.typeface =
                        AppContext.appContext.resources.getFont(R.font.metropolis_medium)
                    clipPagerTitleView.setClipTypeface(
                        AppContext.appContext.resources.getFont(R.font.metropolis_bold)
                    )
                } else {
                    clipPagerTitleView.typeface =
                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                    clipPagerTitleView.setClipTypeface(
                        Typeface.create(
                            Typeface.SANS_SERIF,
                            Typeface.BOLD
                        )
                    )
                }

                clipPagerTitleView.setThrottledClick {
                    // A tap only moves the pager; the tab strip then follows through the
                    // page-change callback below.
                    binding?.pager?.currentItem = index
                }
                return clipPagerTitleView
            }
        }
        binding?.fansTab?.navigator = commonNavigator
        // The strip gets no pager events by itself here, so scroll, selection and scroll-state
        // changes are forwarded to keep the indicator in step with swipes.
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding?.fansTab?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }


            override fun onPageSelected(position: Int) {
                binding?.fansTab?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding?.fansTab?.onPageScrollStateChanged(
                    state
                )
            }
        })
    }
}
