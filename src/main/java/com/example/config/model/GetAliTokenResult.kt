/*
 * Holds temporary OSS credentials together with their expiration, bucket and host, and can be
 * serialized as a whole.
 */
package com.example.config.model

import java.io.Serializable

class GetAliTokenResult : Serializable {
    /**
     * Starts at -1 rather than null, unlike every other field here.
     */
    var expirationTime: Long? = -1
    var expiration: String? = null
        internal set
    var ossBucket: String? = null //OSS空间名
    var ossHostUrl: String? = null //OSS空间对应服务器地址

    var securityToken: String? = null
        internal set
    var accessKeySecret: String? = null
        internal set
    var accessKeyId: String? = null
        internal set

    /**
     * Shows only the token and both keys, leaving out expiration, bucket and host.
     */
    override fun toString(): String {
        return "GetAliTokenResult{" +
                " securityToken='" + securityToken + '\''.toString() +
                ", accessKeySecret='" + accessKeySecret + '\''.toString() +
                ", accessKeyId=" + accessKeyId +
                '}'.toString()
    }
}
