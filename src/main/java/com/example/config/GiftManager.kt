/*
 * Resolves gift names and ids to bundled drawables and loads remote gift images through Glide.
 * Every lookup reads the gift lists from CommonConfig.accessor.holder() at call time, so results
 * follow whatever lists the holder currently returns. The name-to-resource table decides, in
 * loadGiftDrawable, whether a gift is shown from resources or fetched through loadBitmap, which
 * delivers results via CallbackBitmapTarget. preloadGiftImages only warms Glide's disk cache
 * through PreloadBitmapTarget, so later loads with the same keys can be served from it.
 */
package com.example.config

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import app.constants.GiftConstants
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.config.model.gift.GiftModel
import java.util.concurrent.ConcurrentHashMap

/**
 * 礼物管理器，负责礼物图片的加载、资源映射、GIF 路径生成以及预加载
 */
object GiftManager {
    private val cache = ConcurrentHashMap<Any, Any>()

    /** 特殊效果礼物列表 */
    private val giftNames = arrayListOf(
        GiftConstants.lampCopper(),
        GiftConstants.lampGold(),
        GiftConstants.lampSilver(),
        GiftConstants.sendGiftFollow(),
        GiftConstants.fifthEffectGift(),
        GiftConstants.giftHeadwear(),
        GiftConstants.seventhEffectGift(),
        GiftConstants.penghua(),
        GiftConstants.ninthEffectGift(),
        GiftConstants.sendGiftKiss(),
        GiftConstants.eleventhEffectGift(),
        GiftConstants.twelfthEffectGift(),
        GiftConstants.thirteenthEffectGift(),
        GiftConstants.fourteenthEffectGift()
    )

    /**
     * 预加载所有礼物图片到磁盘缓存
     */
    fun preloadGiftImages() {
        // A null list means nothing is preloaded.
        val giftList = CommonConfig.accessor.holder().giftList()
        if (giftList != null) {
            for (gift in giftList) {
                val imageUrl = gift.imageUrl

                // Gifts with a null or empty URL are skipped rather than requested.
                if (!imageUrl.isNullOrEmpty()) {
                    val glideUrl = CachingGlideUrl(gift.imageUrl)
                    glideUrl.cacheKey

                    val context = ActivityStackManager.getAppContext()
                    // The bitmap goes into a PreloadBitmapTarget, which ignores it, so the only
                    // lasting effect is the cached image. Each call starts one request per gift
                    // with a URL, including gifts already cached.
                    GlideUtils
                        .with(context)
                        .asBitmap()
                        .load(glideUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(PreloadBitmapTarget())
                }
            }
        }
    }

    /**
     * 加载远程礼物图片到指定 ImageView
     *
     * @param giftModel  礼物数据模型
     * @param imageView  目标视图
     */
    fun loadGiftImage(giftModel: GiftModel, imageView: ImageView) {
        // If the remote load fails, Glide shows the bundled drawable for the gift's name, which is
        // laser_ball when the name has no mapping.
        val url = CachingGlideUrl(giftModel.imageUrl)
        val context = ActivityStackManager.getAppContext()
        GlideUtils
            .with(context)
            .load(url)
            .error(getGiftResId(giftModel.getName()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * 获取礼物 MP4/GIF 本地缓存路径
     *
     * @param giftName 礼物名称
     * @return 完整路径
     */
    fun getGifMp4Path(giftName: String): String {
        // Joins the GIFMP4 directory from DirsUtils, a "/", the gift name and the suffix from the
        // holder. getDirPath creates the directory if it is missing, but nothing here creates or
        // checks the file.
        return DirsUtils.getDirPath("GIFMP4") +
                "/" + giftName + CommonConfig.accessor.holder().gifSuffix()
    }

    /**
     * 通过 URL 加载位图为 Drawable 并回调
     *
     * @param url       图片地址
     * @param callBack  结果回调
     */
    fun loadBitmap(url: String, callBack: (Drawable) -> Unit) {
        val glideUrl = CachingGlideUrl(url)
        glideUrl.cacheKey
        val context = ActivityStackManager.getAppContext()
        // Placeholder and error both use laser_ball. On failure CallbackBitmapTarget passes the
        // error drawable to callBack, so callers receive laser_ball instead of nothing, and
        // callBack may run again when the load is cleared.
        GlideUtils
            .with(context)
            .asBitmap()
            .load(glideUrl)
            .placeholder(R.drawable.laser_ball)
            .error(R.drawable.laser_ball)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(CallbackBitmapTarget(callBack))
    }

    /**
     * 根据礼物名称获取对应的本地资源 ID，未匹配时返回默认激光球
     */
    fun getGiftResId(giftName: String?): Int {
        // Names are matched by equality. A null or unmatched name falls to laser_ball, so
        // laser_ball doubles as the "no bundled image" marker that loadGiftDrawable checks. A gift
        // added here must also be added to findGiftResId, which repeats this table.
        return when (giftName) {
            GiftConstants.crystalShoes() -> R.drawable.crystal_shoes
            GiftConstants.laserBall() -> R.drawable.laser_ball
            GiftConstants.penghua() -> R.drawable.penghua
            GiftConstants.ring() -> R.drawable.ring
            GiftConstants.castle() -> R.drawable.castle
            GiftConstants.bieshu() -> R.drawable.bieshu
            GiftConstants.yacht() -> R.drawable.yacht
            GiftConstants.ferrari() -> R.drawable.ferrari
            GiftConstants.giftAirplane() -> R.drawable.gift_airplane
            GiftConstants.giftHeadwear() -> R.drawable.gift_headwear
            GiftConstants.giftHandbag() -> R.drawable.gift_handbag
            GiftConstants.giftBanana() -> R.drawable.gift_banana
            GiftConstants.giftCannon() -> R.drawable.gift_cannon
            GiftConstants.lampGold() -> R.drawable.gift_lamp_gold
            GiftConstants.lampSilver() -> R.drawable.gift_lamp_silver
            GiftConstants.lampCopper() -> R.drawable.gift_lamp_copper
            GiftConstants.smallFlower() -> R.drawable.gift_small_flower
            GiftConstants.lollipop() -> R.drawable.gift_lollipop
            GiftConstants.littleBear() -> R.drawable.gift_little_bear
            GiftConstants.cheerBeer() -> R.drawable.gift_cheer_beer
            GiftConstants.rolex() -> R.drawable.gift_rolex
            GiftConstants.windChime() -> R.drawable.gift_wind_chime
            GiftConstants.meteorShower() -> R.drawable.gift_meteor_shower
            GiftConstants.ferrisWheel() -> R.drawable.gift_ferris_wheel
            GiftConstants.wishingBottle() -> R.drawable.gift_wishing_bottle
            GiftConstants.fireworks() -> R.drawable.gift_fireworks
            GiftConstants.donut() -> R.drawable.gift_donut
            GiftConstants.octaveBox() -> R.drawable.gift_octave_box
            GiftConstants.kiss() -> R.drawable.gift_kiss
            GiftConstants.undress() -> R.drawable.gift_undress
            GiftConstants.secretShow() -> R.drawable.gift_secret_show
            GiftConstants.shower() -> R.drawable.gift_shower
            GiftConstants.danceShow() -> R.drawable.gift_dance_show
            GiftConstants.sendGiftHand() -> R.drawable.send_gift_hand
            GiftConstants.sendGiftTie() -> R.drawable.send_gift_tie
            GiftConstants.sendGiftRing() -> R.drawable.send_gift_ring
            GiftConstants.sendGiftGameMachine() -> R.drawable.send_gift_game_machine
            GiftConstants.sendGiftCrown() -> R.drawable.send_gift_crown
            GiftConstants.sendGiftKiss() -> R.drawable.send_gift_kiss
            GiftConstants.sendGiftFollow() -> R.drawable.send_gift_follow
            else -> R.drawable.laser_ball
        }
    }

    /**
     * 根据礼物 ID 查找对应本地资源
     */
    fun getGiftResIdById(giftId: Long): Int {
        // Returns ferrari both when the list is null and when no gift has this id. A match is
        // resolved by name, so a listed gift with an unmapped name still yields laser_ball.
        val giftList = CommonConfig.accessor.holder().giftList()
        if (giftList == null) {
            return R.drawable.ferrari
        }

        for (gift in giftList) {
            if (gift.getId() == giftId) {
                return getGiftResId(gift.getName())
            }
        }
        return R.drawable.ferrari
    }

    /**
     * 与 getGiftResId 逻辑相同，但返回可空类型（未匹配返回 null）
     */
    fun findGiftResId(giftName: String?): Int? {
        // The table is the same as in getGiftResId but ends in null, which lets callers tell an
        // unmapped name apart from the laser ball gift itself.
        return when (giftName) {
            GiftConstants.crystalShoes() -> R.drawable.crystal_shoes
            GiftConstants.laserBall() -> R.drawable.laser_ball
            GiftConstants.penghua() -> R.drawable.penghua
            GiftConstants.ring() -> R.drawable.ring
            GiftConstants.castle() -> R.drawable.castle
            GiftConstants.bieshu() -> R.drawable.bieshu
            GiftConstants.yacht() -> R.drawable.yacht
            GiftConstants.ferrari() -> R.drawable.ferrari
            GiftConstants.giftAirplane() -> R.drawable.gift_airplane
            GiftConstants.giftHeadwear() -> R.drawable.gift_headwear
            GiftConstants.giftHandbag() -> R.drawable.gift_handbag
            GiftConstants.giftBanana() -> R.drawable.gift_banana
            GiftConstants.giftCannon() -> R.drawable.gift_cannon
            GiftConstants.lampGold() -> R.drawable.gift_lamp_gold
            GiftConstants.lampSilver() -> R.drawable.gift_lamp_silver
            GiftConstants.lampCopper() -> R.drawable.gift_lamp_copper
            GiftConstants.smallFlower() -> R.drawable.gift_small_flower
            GiftConstants.lollipop() -> R.drawable.gift_lollipop
            GiftConstants.littleBear() -> R.drawable.gift_little_bear
            GiftConstants.cheerBeer() -> R.drawable.gift_cheer_beer
            GiftConstants.rolex() -> R.drawable.gift_rolex
            GiftConstants.windChime() -> R.drawable.gift_wind_chime
            GiftConstants.meteorShower() -> R.drawable.gift_meteor_shower
            GiftConstants.ferrisWheel() -> R.drawable.gift_ferris_wheel
            GiftConstants.wishingBottle() -> R.drawable.gift_wishing_bottle
            GiftConstants.fireworks() -> R.drawable.gift_fireworks
            GiftConstants.donut() -> R.drawable.gift_donut
            GiftConstants.octaveBox() -> R.drawable.gift_octave_box
            GiftConstants.kiss() -> R.drawable.gift_kiss
            GiftConstants.undress() -> R.drawable.gift_undress
            GiftConstants.secretShow() -> R.drawable.gift_secret_show
            GiftConstants.shower() -> R.drawable.gift_shower
            GiftConstants.danceShow() -> R.drawable.gift_dance_show
            GiftConstants.sendGiftHand() -> R.drawable.send_gift_hand
            GiftConstants.sendGiftTie() -> R.drawable.send_gift_tie
            GiftConstants.sendGiftRing() -> R.drawable.send_gift_ring
            GiftConstants.sendGiftGameMachine() -> R.drawable.send_gift_game_machine
            GiftConstants.sendGiftCrown() -> R.drawable.send_gift_crown
            GiftConstants.sendGiftKiss() -> R.drawable.send_gift_kiss
            GiftConstants.sendGiftFollow() -> R.drawable.send_gift_follow
            else -> null
        }
    }

    /**
     * 获取礼物本地占位 Drawable
     *
     * @param giftModel 礼物数据模型
     * @return Drawable
     */
    fun getGiftDrawable(giftModel: GiftModel): Drawable {
        val context = ActivityStackManager.getAppContext()
        val resources = context.resources
        val resourceId = getGiftResId(giftModel.getName())
        // getGiftResId always returns some id, so this always resolves a bundled drawable. The !!
        // turns a null from getDrawable into an exception.
        val drawable = resources.getDrawable(resourceId)!!
        return drawable
    }

    /**
     * 加载礼物图片 Drawable，本地无对应资源时从远程 URL 加载
     *
     * @param giftModel  礼物数据模型
     * @param callBack   结果回调
     */
    fun loadGiftDrawable(giftModel: GiftModel, callBack: (Drawable) -> Unit) {
        val resourceId = getGiftResId(giftModel.getName())
        // laser_ball for a name other than laserBall means the name has no bundled image. For
        // example, an unmapped name with a URL is fetched through loadBitmap and the callback
        // fires later; with an empty URL the callback is never invoked.
        if (giftModel.getName() != GiftConstants.laserBall() && resourceId == R.drawable.laser_ball) {
            if (!TextUtils.isEmpty(giftModel.imageUrl)) {
                loadBitmap(giftModel.imageUrl, callBack)
            }
        } else {
            // A mapped name, or the laser ball itself, is delivered from resources before this
            // method returns.
            val context = ActivityStackManager.getAppContext()
            val resources = context.resources
            val resourceId = getGiftResId(giftModel.getName())
            val drawable = resources.getDrawable(resourceId)!!
            callBack(drawable)
        }
    }

    /**
     * 仅从本地资源获取礼物 Drawable，未找到返回 null
     */
    fun findGiftDrawable(giftModel: GiftModel): Drawable? {
        // Unlike getGiftDrawable, an unmapped name returns null instead of the laser_ball
        // fallback.
        val resId = findGiftResId(giftModel.getName())
        if (resId != null) {
            val context = ActivityStackManager.getAppContext()
            val resources = context.resources
            return resources.getDrawable(resId)
        } else {
            return null
        }
    }

    /**
     * 通过 ID 在本地礼物列表中查找礼物对象
     */
    fun findGiftById(giftId: Long): GiftModel? {
        // This is a linear scan of the current list in which the first gift with the id wins. A
        // null list or no match gives null.
        val giftList = CommonConfig.accessor.holder().giftList()
        if (giftList == null) {
            return null
        }

        for (gift in giftList) {
            val giftById = gift.getId()
            if (giftById == giftId) {
                return gift
            }
        }
        return null
    }

    /**
     * 通过 ID 复制礼物数据对象
     */
    fun copyGiftById(giftId: Int): GiftModel? = copyGiftById(giftId.toLong())

    /**
     * Returns a new GiftModel, so setting fields on it leaves the listed gift unchanged. Only id,
     * name, imageUrl, coins and giftType are copied; the other fields keep whatever GiftModel()
     * sets.
     */
    fun copyGiftById(giftId: Long): GiftModel? {
        val findGift = findGiftById(giftId)
        if (findGift == null) {
            return null
        } else {
            val gift = GiftModel()
            gift.setId(findGift.getId())
            gift.setName(findGift.getName())
            gift.imageUrl = findGift.imageUrl
            gift.setCoins(findGift.getCoins())
            gift.giftType = findGift.giftType
            return gift
        }
    }

    /**
     * 通过名称在本地礼物列表和额外礼物列表中查找礼物
     */
    fun findGiftByName(name: String): GiftModel? {
        // giftList is searched first, so a name present in both lists returns the giftList entry.
        // extraGiftList is consulted only when giftList is null or has no match.
        val giftList = CommonConfig.accessor.holder().giftList()
        if (giftList != null) {
            for (gift in giftList) {
                if (gift.getName() == name) {
                    return gift
                }
            }
        }

        val extraGiftList = CommonConfig.accessor.holder().extraGiftList()
        return if (extraGiftList != null) {
            for (gift in extraGiftList) {
                if (gift.getName() == name) {
                    return gift
                }
            }
            null
        } else {
            null
        }
    }

    /**
     * 通过名称复制礼物数据对象
     */
    fun copyGiftByName(name: String): GiftModel? {
        val findGift = findGiftByName(name)
        if (findGift != null) {
            // This copies more fields than copyGiftById, adding costType, storeNum and giftNum, so
            // copies of the same gift made by id and by name can differ.
            val gift = GiftModel()
            gift.setId(findGift.getId())
            gift.setName(findGift.getName())
            gift.costType = findGift.costType
            gift.setCoins(findGift.getCoins())
            gift.storeNum = findGift.storeNum
            gift.imageUrl = findGift.imageUrl
            gift.setGiftNum(findGift.getGiftNum())
            gift.giftType = findGift.giftType
            return gift
        } else {
            return null
        }
    }

    /**
     * 判断礼物是否含有动画（特殊效果列表或动画地址非空）
     */
    fun hasAnimation(giftName: String): Boolean {
        // Names in giftNames count as animated without any lookup.
        if (giftNames.contains(giftName)) {
            return true
        }

        // An unknown name gives a null model and therefore a null animationUrl, so the result is
        // false.
        val giftModel = findGiftByName(giftName)
        return !giftModel?.animationUrl.isNullOrEmpty()
    }
}
