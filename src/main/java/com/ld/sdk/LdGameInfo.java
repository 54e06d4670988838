/*
 * Plain holder for the player's role data (server, role, level, guild, login uid and extra role
 * type); all fields are public Strings with no checks here.
 */
package com.ld.sdk;

public class LdGameInfo {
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
     * 玩家角色等级
     */
    public String level;
    /**
     * 玩家角色所属帮派名称。
     */
    public String partyName;
    /**
     * 登录回调uid
     */
    public String uid;
    /**
     * 角色职业，角色等其它额外信息
     */
    public String roleType;
}
