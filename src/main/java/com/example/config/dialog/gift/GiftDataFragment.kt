/*
 * Builds one page of a gift picker: it reads an entrance type, a gift group and a one-coin flag
 * from its arguments, filters the gift lists held by CommonConfig into giftData, and shows them in
 * a four-column grid through GiftLiveAdapter2. The host sets the listener fields, loveInfo,
 * cgAvatar, cgName and guardStatus, and these should be in place before initView runs from
 * onActivityCreated, because the adapter and the header read them there. After setup the host can
 * call decreaseStoreItem or decreaseStoreGuardItem. Two RxBus subscriptions refresh the fire badge
 * on new lucky gifts and the guard status. A scroll listener and checkEmptyStatus share the
 * dialogMask flag to keep the bottom mask in step with the list.
 */
package com.example.config.dialog.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityStackManager
import com.example.config.CommonConfig
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.databinding.DialogGiftDataFragmentBinding
import com.example.config.dialog.BaseDialogFragmentCompose
import com.example.config.dialog.gift.cpgift.CpGiftMoreBottomSheetDialog
import com.example.config.dialog.gift.lucky.LuckyGiftRuleDialog
import com.example.config.dialog.textimage.TextImageDialog
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.ExpiredState
import app.constants.GiftSource
import app.constants.GiftTypeGroup
import app.constants.ItemCategories
import app.constants.RewardKeys
import app.constants.UserStatuses

class GiftDataFragment : BaseJavisFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access below goes through
     * the nullable binding and does nothing while no view exists.
     */
    private var _binding: DialogGiftDataFragmentBinding? = null

    private val binding get() = _binding

    /**
     * Filled only by initView, which clears it first. The same list object is handed to the
     * adapter, and checkEmptyStatus and updateFireStatus read it.
     */
    private val giftData: ArrayList<GiftModel> = arrayListOf()

    /**
     * Overwritten from the arguments in initView. The default here matches the fallback used
     * there, and the same holds for giftType and showOneCoin.
     */
    var entranceType: String = GiftSource.instance.getDefault()

    var giftType: String = GiftTypeGroup.instance.getAll()

    /**
     * Receives the adapter's selections, except guard gifts picked before the guard status is
     * opened; those go to guardClickListener.
     */
    var giftClickListener: GiftLiveAdapter.GiftClickListener? = null

    /**
     * Invoked by the debounced click on the empty tip that checkEmptyStatus wires up.
     */
    var emptyClickListener: View.OnClickListener? = null

    var guardClickListener : GuardClickListener? = null

    var cgAvatar : String? = null

    var cgName : String? = null

    /**
     * Supplies the adapter's love level and expiry flag and fills the love level header. Both are
     * read in initView, so loveInfo must be set before that point to take effect.
     */
    var loveInfo: Girl.LoveInfo? = null

    /**
     * Set true by initView only while it filters for the Cp group. It decides whether the love
     * level header can appear.
     */
    var haveCpGift = false

    /**
     * Mirrors whether giftDialogMask is shown, so the scroll listener sets the mask visible only
     * once per change instead of on every scroll event.
     */
    var dialogMask = false

    var showOneCoin = false

    /**
     * The setter acts only on a real change. Before onCreateView the binding is null, so only the
     * field is stored, and initView later applies the same guard-button rule. Example: giftType is
     * the guard group and the status moves from none to opened, so the button is hidden; any other
     * value shows it, with a debounced click that goes to guardClickListener.
     */
    var guardStatus : String = UserStatuses.instance.getNone()
        set(value) {
            if (field != value){
                field = value
                if (giftType == GiftTypeGroup.instance.getGuard()
                    && guardStatus != UserStatuses.instance.getOpened()){
                    binding?.guardBtn?.apply {
                        visibility = View.VISIBLE
                        ViewClickUtils.clickWithDebounce(this) {
                            guardClickListener?.onGuardClick(null)
                        }
                    }
                } else {
                    binding?.guardBtn?.apply {
                        visibility = View.GONE
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogGiftDataFragmentBinding.inflate(inflater, container, false)
        // _binding was assigned on the line above, so the unwrap cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. After this, decreaseStoreItem and the
        // RxBus handlers see a null binding and skip their view work.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All list building happens here rather than in onCreateView, so values the host assigns
        // after construction but before this point are used.
        initView()
    }

    companion object {
        @JvmStatic
        fun newInstance(entranceType: String, giftType: String, showOneCoin: Boolean) = GiftDataFragment().apply {
            arguments = Bundle().apply {
                putSerializable(GiftPanDialog2.getEntranceTypeKey(), entranceType)
                putSerializable(GiftPanDialog2.getGiftTypeKey(), giftType)
                putBoolean(GiftPanDialog2.getShowOneCoinKey(), showOneCoin)
            }
        }
    }

    /**
     * Called after the adapter is built and after each decreaseStoreItem. A non-empty list shows
     * the grid and the mask and sets dialogMask. An empty list shows the tip instead, wires it to
     * emptyClickListener, and hides the guard button even if initView had just shown it.
     */
    private fun checkEmptyStatus(){
        if (giftData.isNotEmpty()){
            binding?.emptyTip?.visibility = View.GONE
            dialogMask = true
            binding?.apply {
                giftDialogMask.visibility = View.VISIBLE
                giftList.visibility = View.VISIBLE
            }
        } else {
            binding?.apply {
                emptyTip.visibility = View.VISIBLE
                giftList.visibility = View.GONE
                giftDialogMask.visibility = View.GONE
            }
            dialogMask = false
            binding?.apply {
                ViewClickUtils.clickWithDebounce(emptyTip){
                    emptyClickListener?.onClick(it)
                }
                guardBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the global fire flag only onto gifts in the new lucky category. When getFireEnabled
     * returns null, or the model is null or of another category, showFire stays as it was.
     */
    private fun handleFire(models : GiftModel?){
        val isFire = CommonConfig.instance.getFireEnabled()

        isFire?.let {
            if (models != null) {
                if (models.giftType == ItemCategories.instance.getNewLuckyCategory()){
                    models.showFire = it
                }
            }
        }
    }

    /**
     * Casts the adapter to GiftLiveAdapter2, the type initView installs. Before initView runs, the
     * adapter is null and the call does nothing.
     */
    fun decreaseStoreGuardItem(giftModel: GiftModel) {
        val adapter = binding?.giftList?.adapter
        if (adapter != null) {
            (adapter as GiftLiveAdapter2).decreaseStoreGuardItem(giftModel)
        }
    }

    fun decreaseStoreItem(giftModel: GiftModel) {
        val adapter = binding?.giftList?.adapter
        if (adapter != null) {
            (adapter as GiftLiveAdapter2).decreaseStoreItem(giftModel)
        }
        // Re-checks emptiness from this fragment's giftData, so the empty tip reflects whatever
        // that list holds after the adapter update.
        checkEmptyStatus()
    }

    private fun showCpGiftIntro() {
        val dialog = CpGiftMoreBottomSheetDialog.newInstance(loveInfo, cgAvatar, cgName)
        val activity = activity
        // Returns without showing the dialog when the host activity is gone or the fragment is
        // detached, since childFragmentManager needs an attached fragment.
        if (activity == null || activity.isDestroyed || activity.isFinishing || !isAdded) {
            return
        }
        dialog.show(childFragmentManager, "CpGiftMoreBottomSheetDialog")
    }

    private fun showGlobalGiftIntro() {
        val dialog: BaseDialogFragmentCompose = TextImageDialog.newInstance(
            getString(R.string.global_gift_intro_title),
            getString(R.string.global_gift_intro_content),
            getString(R.string.ok),
            R.drawable.global_gift_intro
        )
        val activity: FragmentActivity? = activity
        // Shown on the activity's fragment manager, and only while the activity is neither
        // destroyed nor finishing.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show(activity.supportFragmentManager)
        }
    }

    private fun showLuckyGiftRules(){
        val dialog: BaseDialogFragmentCompose = LuckyGiftRuleDialog.newInstance()
        val activity: FragmentActivity? = activity
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show(activity.supportFragmentManager)
        }
    }

    /**
     * Runs once per view creation, and the order matters. The arguments are read first, then the
     * guard button is set, then giftData is built, then the adapter is built from giftData. Last
     * comes checkEmptyStatus, which may hide the guard button again when nothing was found.
     */
    fun initView() {
        arguments?.let {
            entranceType = it.getString(GiftPanDialog2.getEntranceTypeKey(), GiftSource.instance.getDefault())
            giftType = it.getString(GiftPanDialog2.getGiftTypeKey(), GiftTypeGroup.instance.getAll())
            showOneCoin = it.getBoolean(GiftPanDialog2.getShowOneCoinKey(), false)
        }

        // Same rule as the guardStatus setter. It is applied here because the setter cannot touch
        // views that did not exist when it ran.
        if (giftType == GiftTypeGroup.instance.getGuard()
            && guardStatus != UserStatuses.instance.getOpened()){
            binding?.guardBtn?.apply {
                visibility = View.VISIBLE
                ViewClickUtils.clickWithDebounce(this) {
                    guardClickListener?.onGuardClick(null)
                }
            }
        } else {
            binding?.guardBtn?.apply {
                visibility = View.GONE
            }
        }

        // Cleared so that a repeated initView call, after the view is recreated, starts from an
        // empty list instead of appending duplicates.
        giftData.clear()
        val isGiftPanel =
            entranceType == GiftSource.instance.getPanel()

        // The six named groups are filtered from the catalog lists. Any other giftType falls
        // through to the free gift list at the end.
        if (giftType == GiftTypeGroup.instance.getAll() || giftType == GiftTypeGroup.instance.getNormal() || giftType == GiftTypeGroup.instance.getSticker()
            || giftType == GiftTypeGroup.instance.getLucky() || giftType == GiftTypeGroup.instance.getGuard() || giftType == GiftTypeGroup.instance.getCp()) {
            // Three sources are tried in order. The panel list is used when the fragment was
            // opened from the panel and the list has entries; otherwise the special gift list;
            // otherwise every gift. Example: entranceType is the panel but getGiftList is empty,
            // so the special gifts are used if present.
            if (isGiftPanel && !CommonConfig.instance.getGiftList().isNullOrEmpty()) {
                // The one-coin gift is inserted at index 0 before the loop, so it heads the All
                // grid.
                if (showOneCoin && giftType == GiftTypeGroup.instance.getAll()) {
                    CommonConfig.instance.getAllGifts()?.find { it.giftType == ItemCategories.instance.getOneCoinCategory() }?.let {
                        giftData.add(0, it)
                    }
                }
                CommonConfig.instance.getGiftList()?.forEach { models ->
                    if (giftType == GiftTypeGroup.instance.getGuard() ) {
                        if (models.giftType == ItemCategories.instance.getGuardCategory()) {
                            // A guard gift with stock is marked as free; otherwise it is marked as
                            // costing coins. For example, storeNum 2 gives the free gift key and
                            // storeNum 0 gives the coins key. The same rule repeats in the other
                            // guard branches below.
                            if (models.storeNum > 0){
                                models.costType = RewardKeys.instance.getFreeGiftKey()
                            } else {
                                models.costType = (RewardKeys.instance.getCoinsKey())
                            }
                            giftData.add(models)
                        }
                    } else if (giftType == GiftTypeGroup.instance.getNormal()) {
                        // 普通礼物
                        if (models.giftType == (ItemCategories.instance.getGlobalCategory())) {
                            giftData.add(models)
                        }
                    } else if (giftType == GiftTypeGroup.instance.getSticker()) {
                        if (models.giftType == ItemCategories.instance.getStickerCategory()) {
                            giftData.add(models)
                        }
                    } else if (giftType == GiftTypeGroup.instance.getLucky()) {
                        // 幸运礼物
                        if (models.giftType == ItemCategories.instance.getNewLuckyCategory()) {
                            handleFire(models)
                            giftData.add(models)
                        }
                    } else if(giftType == GiftTypeGroup.instance.getCp()){
                        // Set on each pass of the Cp branch, before the category check, so it
                        // becomes true whenever the panel list has entries.
                        haveCpGift = true
                        if (models.giftType == ItemCategories.instance.getCpCategory()) {
                            giftData.add(models)
                        }
                    } else if(giftType == GiftTypeGroup.instance.getAll()){
                        handleFire(models)
                        // Guard and cp gifts join the All grid only when cp gifts are neither
                        // disabled nor hidden; every other category is added.
                        if (models.giftType != ItemCategories.instance.getGuardCategory() && models.giftType != ItemCategories.instance.getCpCategory()) {
                            giftData.add(models)
                        } else if (!CommonConfig.instance.isCpGiftDisabled() && !CommonConfig.instance.isCpGiftHidden()) {
                            if (models.giftType == ItemCategories.instance.getGuardCategory()){
                                if (models.storeNum > 0){
                                    models.costType = RewardKeys.instance.getFreeGiftKey()
                                } else {
                                    models.costType = RewardKeys.instance.getCoinsKey()
                                }
                            }
                            giftData.add(models)
                        }
                    }
                }
            } else if (!CommonConfig.instance.getSpecialGifts().isNullOrEmpty()) {
                // Guard and Lucky each pick their own category. Every other group depends on
                // entranceType: from the Cp or Bag entrance, everything except the two lucky
                // categories is taken.
                CommonConfig.instance.getSpecialGifts()?.forEach { model ->
                    when (giftType) {
                        GiftTypeGroup.instance.getGuard() -> {
                            if (model.giftType == (ItemCategories.instance.getGuardCategory())) {
                                if (model.storeNum > 0){
                                    model.costType = RewardKeys.instance.getFreeGiftKey()
                                } else {
                                    model.costType = (RewardKeys.instance.getCoinsKey())
                                }
                                giftData.add(model)
                            }
                        }

                        GiftTypeGroup.instance.getLucky() -> {
                            if (model.giftType == (ItemCategories.instance.getNewLuckyCategory())) {
                                handleFire(model)
                                giftData.add(model)
                            }
                        }

                        else -> {
                            if (entranceType != GiftSource.instance.getCp()
                                && entranceType != GiftSource.instance.getBag()
                            ) {
                                if(giftType == (GiftTypeGroup.instance.getCp())){
                                    haveCpGift = true
                                    if (model.giftType == (ItemCategories.instance.getCpCategory())) {
                                        giftData.add(model)
                                    }
                                } else {
                                    handleFire(model)
                                    if (model.giftType == (ItemCategories.instance.getGuardCategory())) {
                                        if (model.storeNum > 0){
                                            model.costType = RewardKeys.instance.getFreeGiftKey()
                                        } else {
                                            model.costType = (RewardKeys.instance.getCoinsKey())
                                        }
                                    }
                                    if (!(model.giftType == ItemCategories.instance.getCpCategory()
                                                && (entranceType == GiftSource.instance.getCp()
                                                || entranceType == GiftSource.instance.getBag()))
                                    ) {
                                        giftData.add(model)
                                    }
                                }
                            } else if (model.giftType != ItemCategories.instance.getLuckyCategory()
                                && model.giftType != ItemCategories.instance.getNewLuckyCategory()
                            ) {
                                giftData.add(model)
                            }
                        }
                    }
                }
                // 移除守护礼物
                if (entranceType != GiftSource.instance.getMall()
                    && entranceType != GiftSource.instance.getRoom()
                    && entranceType != GiftSource.instance.getGuard()
                ) {
                    // Guard gifts are kept only for the Mall, Room and Guard entrances. The
                    // filtered copy replaces giftData's contents, so the adapter's list object
                    // stays the same.
                    val noGuardGifts = arrayListOf<GiftModel>()
                    noGuardGifts.addAll(giftData)
                    noGuardGifts.removeAll {
                        it.giftType == ItemCategories.instance.getGuardCategory()
                    }
                    giftData.clear()
                    giftData.addAll(noGuardGifts)
                }
            } else {
                // Fallback when neither list has entries. A null getAllGifts leaves giftData
                // empty, which checkEmptyStatus then shows as the empty tip.
                CommonConfig.instance.getAllGifts()?.let {
                    it.forEach { models ->
                        handleFire(models)
                        giftData.add(models)
                    }
                }
            }

            // 移除新幸运礼物
            if (entranceType != GiftSource.instance.getPanel() && entranceType != GiftSource.instance.getGuard() && entranceType != GiftSource.instance.getRoom()) {
                // New lucky gifts are kept only for the Panel, Guard and Room entrances. This runs
                // after whichever source was used above.
                val noGuardGifts = arrayListOf<GiftModel>()
                noGuardGifts.addAll(giftData)
                noGuardGifts.removeAll {
                    it.giftType == ItemCategories.instance.getNewLuckyCategory()
                }
                giftData.clear()
                giftData.addAll(noGuardGifts)
            }
            // 移除幸运礼物
            if (entranceType == GiftSource.instance.getMall()) {
                // Mall also drops the older lucky category, so from Mall neither lucky category
                // remains.
                val noGuardGifts = arrayListOf<GiftModel>()
                noGuardGifts.addAll(giftData)
                noGuardGifts.removeAll {
                    it.giftType == ItemCategories.instance.getLuckyCategory()
                }
                giftData.clear()
                giftData.addAll(noGuardGifts)
            }

        }else{
            // Builds the list from owned free gifts. Entries with a count above zero are looked up
            // by id through GiftImageLoader and given the free cost type, with storeNum set to
            // that count; for example, num 3 gives storeNum 3. Guard gifts are left out, and a
            // lookup that returns null adds nothing.
            CommonConfig.instance.getFreeGiftList()
                ?.forEach { bean ->
                    if ((bean.num ?: 0) > 0){
                        bean.id?.let { id ->
                            val gift = GiftImageLoader.copyGiftById(id.toInt())
                            if (gift?.giftType != ItemCategories.instance.getGuardCategory()){
                                gift?.costType = RewardKeys.instance.getFreeGiftKey()
                                gift?.storeNum = bean.num ?: 0
                                gift?.useLimitScenes = bean.useLimitScenes
                                gift?.let { it1 -> giftData.add(it1) }
                            }
                        }
                    }
                }

        }

        binding?.giftList?.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        // The love level and the expiry flag are read once here, so a later change to loveInfo
        // does not reach the adapter until initView runs again. A missing loveInfo gives level 0.
        val giftAdapter = GiftLiveAdapter2(
            giftData,
            object : GiftLiveAdapter2.GiftClickListener{
                override fun onGiftSelected(giftModel: GiftModel) {
                    if (giftModel.giftType == ItemCategories.instance.getGuardCategory()
                        && guardStatus != UserStatuses.instance.getOpened()){
                        guardClickListener?.onGuardClick(null)
                    }else{
                        giftClickListener?.onGiftSelected(giftModel)
                    }
                }
            },
            giftType,
            loveInfo?.loveLevel ?:0,
            ifLoveExpired()
        )
        binding?.giftList?.adapter = giftAdapter

        checkEmptyStatus()

        // Shows the mask while the last item is not yet visible and hides it at the end. Example:
        // with 10 items, total is 9; if position 7 is the last one visible the mask shows, and at
        // 9 it hides. An empty list gives total -1, which equals RecyclerView.NO_POSITION, so the
        // mask stays hidden.
        binding?.giftList?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as GridLayoutManager
                val total = manager.itemCount - 1
                if (manager.findLastVisibleItemPosition() != total){
                    if (!dialogMask){
                        dialogMask = true
                        binding?.giftDialogMask?.visibility = View.VISIBLE
                    }
                } else {
                    dialogMask = false
                    binding?.giftDialogMask?.visibility = View.GONE
                }
            }
        })

        // Lucky, Normal and Guard get a text rule header whose learn-more button opens the
        // matching explanation. Only Guard also renames the button.
        if (giftType == GiftTypeGroup.instance.getLucky() || giftType == GiftTypeGroup.instance.getNormal() || giftType == GiftTypeGroup.instance.getGuard()){
            let {
                binding?.ruleLayout?.visibility = View.VISIBLE
                binding?.ruleContent?.visibility = View.VISIBLE
                binding?.loveLevelCl?.visibility = View.GONE
                if (giftType == GiftTypeGroup.instance.getGuard()){
                    binding?.ruleContent?.text = ActivityStackManager.getAppContext().getString(R.string.guard_gift_introduce_title)
                    binding?.learnMoreBtn?.text = ActivityStackManager.getAppContext().getString(R.string.guard)
                } else if (giftType == GiftTypeGroup.instance.getLucky()){
                    binding?.ruleContent?.text = ActivityStackManager.getAppContext().getString(R.string.lucky_gift_introduce_title)
                } else {
                    binding?.ruleContent?.text = ActivityStackManager.getAppContext().getString(R.string.global_gift_introduce_title)
                }
                binding?.learnMoreBtn?.apply {
                    ViewClickUtils.clickWithDebounce(this) {
                        if (giftType == GiftTypeGroup.instance.getGuard()){
                            guardClickListener?.onGuardClick(null)
                        } else if (giftType == GiftTypeGroup.instance.getLucky()){
                            showLuckyGiftRules()
                        } else {
                            showGlobalGiftIntro()
                        }
                    }
                }
            }
        } else {
            // The love panel needs both haveCpGift and loveInfo; without either, the whole rule
            // layout is hidden.
            if (haveCpGift){
                if (loveInfo != null){
                    binding?.ruleLayout?.visibility = View.VISIBLE
                    binding?.ruleContent?.visibility = View.GONE
                    binding?.loveLevelCl?.visibility = View.VISIBLE
                    // ====== 等级 ======
                    loveInfo?.let {
                        binding?.currentLevelTv?.text = "Lv." + it.loveLevel
                        binding?.loveLevelUpgradeTv?.text =
                            getString(R.string.gift_pan_love_value, it.loveValue.toString() + "/" + it.maxLoveValue)
                        var loveValue = 0;
                        // Progress is the position within the current level's range, as a whole
                        // percent using integer division. Example: min 100, max 300 and value 249
                        // give 149 * 100 / 200 = 74. When min equals max, the bar is full if max
                        // is above zero and empty otherwise, which also avoids dividing by zero.
                        if (it.maxLoveValue == it.minLoveValue) {
                            if (it.maxLoveValue > 0) {
                                loveValue = 100
                            }
                        } else {
                            loveValue =
                                (it.loveValue - it.minLoveValue) * 100 / (it.maxLoveValue - it.minLoveValue)
                        }
                        binding?.levelPb?.progress = loveValue
                    }
                    binding?.learnMoreBtn?.apply {
                        ViewClickUtils.clickWithDebounce(this) {
                            showCpGiftIntro()
                        }
                    }
                } else {
                    binding?.ruleLayout?.visibility = View.GONE
                }
            } else {
                binding?.ruleLayout?.visibility = View.GONE
            }
        }

        // After the first layout pass, the grid takes listView's measured height. The listener
        // then removes itself, so this runs once per initView.
        binding?.listView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = binding?.listView?.height;
                var layoutParams = binding?.giftList?.getLayoutParams();
                if (height != null && layoutParams != null) {
                    layoutParams.height = height;
                }
                binding?.giftList?.setLayoutParams(layoutParams);

                binding?.listView?.viewTreeObserver?.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Compares against whatever loveInfo holds at the moment of the call; without loveInfo the
     * left side is null.
     */
    fun ifLoveExpired() = loveInfo?.lovePrivilegeStatus == ExpiredState.instance.getExpired()

    @Subscribe(
        tags = [Tag("UPDATE_LUCKY_GIFT_FIRE_STATUS")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Runs on the main thread for each post under this tag, and the payload is not read. Nothing
     * changes when getFireEnabled is null. Only the All and Lucky groups are refreshed, and the
     * index check skips positions the adapter does not hold; with no view, the item count counts
     * as 0, so nothing is updated.
     */
    fun updateFireStatus(dummy:String){
        CommonConfig.instance.getFireEnabled()?.let { isFire ->
            if (giftType == GiftTypeGroup.instance.getAll() || giftType == GiftTypeGroup.instance.getLucky()){
                giftData.forEachIndexed{index, model ->
                    if (model.giftType == ItemCategories.instance.getNewLuckyCategory()){
                        if (index < (binding?.giftList?.adapter?.itemCount?:0)){
                            model.showFire = isFire
                            binding?.giftList?.adapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }


    /**
     * A fun interface, so hosts can pass a lambda. Every call in this class passes a null view.
     */
    fun interface GuardClickListener{
        fun onGuardClick(view : View?)
    }

    @Subscribe(
        tags = [Tag("UPDATE_GIFT_PAN_GUARD_STATUS")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Null payloads and values equal to the current status are ignored. Any other value goes
     * through the guardStatus setter, which updates the guard button if a view exists.
     */
    fun updateGuardStatus(dummy : String?){
        dummy ?.takeIf{ it != guardStatus }?.apply {
            guardStatus = dummy
        }
    }

}
