/*
 * Public fields describing one payment order, plus a check that the fields needed for payment are
 * filled in.
 */
package com.ld.sdk;

import android.text.TextUtils;

public class LdPayInfo {

    /**
     * 订单ID号。
     */
    public String orderId;
    /**
     * 支付金额。
     */
    public String amount;
    /**
     * 角色所属服务器ID号。
     */
    public String serverId;
    /**
     * 角色所属服务器名称。
     */
    public String serverName;
    /**
     * 玩家角色Id号。
     */
    public String roleId;
    /**
     * 玩家角色名称。
     */
    public String roleName;
    /**
     * 商品描述。
     */
    public String productDesc;
    /**
     * 商品名称。
     */
    public String productName;

    /**
     * 商品ID
     */
    public String productId;

    /**
     * Returns true when any of the eight listed fields is null or empty. productId is not checked,
     * and a whitespace-only value such as " " passes because TextUtils.isEmpty tests only for null
     * or zero length.
     */
    public boolean checkError() {
        if (TextUtils.isEmpty(orderId) ||
                TextUtils.isEmpty(amount) ||
                TextUtils.isEmpty(productDesc) ||
                TextUtils.isEmpty(productName) ||
                TextUtils.isEmpty(roleId) ||
                TextUtils.isEmpty(roleName) ||
                TextUtils.isEmpty(serverId) ||
                TextUtils.isEmpty(serverName)) {
            return true;
        } else {
            return false;
        }
    }
}
