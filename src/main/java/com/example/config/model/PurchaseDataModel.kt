/*
 * Mutable holder for the result of a purchase. Every property is nullable and starts as null, so
 * readers must handle unset values.
 */
package com.example.config.model

class PurchaseDataModel {
    var totalCoins: Int? = null       // 充值完后多少金币
    var subVipType: Int? = null       // VIP类型
    var orderNum: Int? = null         // 充值笔数
    var adsEventTitle: String? = null // 活动标题
    var adjustToken: String? = null   // 充值完后抛的token
    var levelInfo: BuyWealthLevelInfo? = null   // 财富等级信息
    var vipExpireTime: Long? = null
    var extraInfos: Map<String, Int>? = null   // 通用数据
}
