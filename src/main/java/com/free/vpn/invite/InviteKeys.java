/*
 * String constants for the invite feature: preference keys that share the sp_key_invite_ prefix,
 * and three event names for friend-count milestones.
 */
package com.free.vpn.invite;

public class InviteKeys {
  public static final String keyCurrentCountCredits = "sp_key_invite_current_count_credits";
  public static final String keyCurrentCountUsers = "sp_key_invite_current_count_users";      //当前邀请人数
  public static final String keyCurrentInfoResponse = "sp_key_invite_current_info_response";  //当前邀请信息接口返回
  public static final String keyCurrentConfigResponse = "sp_key_invite_current_config_response";
  public static final String keyLastRequestConfigTs = "sp_key_invite_last_request_config_ts";

  public static final String keyInstallRewardInvitedFinish = "sp_key_invite_install_reward_invited_finish";//标记是否已经有邀请奖励

  /**
   * Event names and the milestone keys below pair up by count: 3, 5 and 10 friends.
   */
  public static final String inviteEvent3Friends = "invite_3_friends";
  public static final String inviteEvent5Friends = "invite_5_friends";
  public static final String inviteEvent10Friends = "invite_10_friends";

  /**
   * Each milestone has its own key, so the three can be stored independently.
   */
  public static final String keyInvite3Friends = "sp_key_invite_invite_3_friends";
  public static final String keyInvite5Friends = "sp_key_invite_invite_5_friends";
  public static final String keyInvite10Friends = "sp_key_invite_invite_10_friends";

  public static final String keyInstallByInviteCode = "sp_key_invite_install_by_invite_code";
  public static final String keyInviteRemainLastShowTs = "sp_key_invite_invite_remain_last_show_ts";      //剩余时间上一次展示的时间戳
  public static final String keyInvitePageLastShowTs = "sp_key_invite_invite_page_last_show_ts";
}
