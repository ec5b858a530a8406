// Stand-in for the Taldelor messaging SDK's event delegate: the callbacks DispatchListener routes to.
package com.taldelor.api;

import java.util.ArrayList;
import java.util.List;

public interface TaldelorDelegate {
    void onLogin(int result, TaldelorUser user);
    void onLogout(int result);
    void onGetProfile(int result, TaldelorUser user);
    void onGetUserInfo(int result, TaldelorUser user);
    void onModifyUserInfo(int result, TaldelorUser user);
    void onGetFriendList(int result, List<TaldelorUser> users);
    void onGetBlockedList(int result, List<TaldelorUser> users);
    void onSearchUserList(int result, List<TaldelorUser> users, int total);
    void onAddFriend(int result, TaldelorUser user);
    void onAddBlocked(int result, TaldelorUser user);
    void onRemoveFriend(int result, TaldelorUser user);
    void onRemoveBlocked(int result, TaldelorUser user);
    void onGetRoomList(int result, List<TaldelorRoom> rooms);
    void onEnterRoom(int result, long roomId, TaldelorRoom room);
    void onLeaveRoom(int result, TaldelorRoom room);
    void onGetRoomUserList(int result, TaldelorRoom room, ArrayList<TaldelorUser> admins, ArrayList<TaldelorUser> users, int total);
    void onGetMessageList(int result, List<TaldelorMessage> messages);
    void onSearchGroupList(int result, List<TaldelorGroup> groups, List<TaldelorGroup> joined, int total);
    void onCreateGroup(int result, TaldelorGroup group);
    void onJoinGroup(int result, TaldelorGroup group);
    void onLeaveGroup(int result, TaldelorGroup group);
    void onDismissGroup(int result, TaldelorGroup group);
    void onKickOutUser(int result, TaldelorGroup group);
    void onChangeGroupOwner(int result, TaldelorGroup group);
    void onUserJoinGroup(TaldelorGroup group, TaldelorUser user);
    void onUserLeaveGroup(TaldelorGroup group, TaldelorUser user);
    void onUserDismissGroup(TaldelorGroup group, TaldelorUser user);
    void onUserKickdFromGroup(TaldelorGroup group, TaldelorUser user, TaldelorUser by);
    void onGetGroupList(int result, List<TaldelorGroup> groups);
    void onGetGroupInfo(int result, TaldelorGroup group);
    void onModifyGroupInfo(int result, TaldelorGroup group);
    void onGetGroupUserList(int result, List<TaldelorUser> admins, List<TaldelorUser> users, TaldelorGroup group, int total);
    void onReceiveNotify(int result, TaldelorNotify notify);
    void onSendMessage(int result, TaldelorMessage message);
    void onReceiveMessage(int result, TaldelorMessage message);
    void onDownloadMediaInMessage(int result, TaldelorMessage message);
    void onStartTalk(int result, boolean isStart, int type, TaldelorChatTarget target);
    void onStopTalk(int result, TaldelorMessage message, boolean isSend);
    void onDownloadMedia(int result, String path, String url);
    void onPlayStart(int result, TaldelorMessage message);
    void onPlayStartReal(int result, long roomId, String userName);
    void onPlaying(int result, int progress);
    void onPlayStop(int result);
    void onReport(int result, TaldelorMessage message);
    void onDecodeMessage(int result, TaldelorMessage message);
    void onSendNotify(int result, TaldelorNotify notify);
    void onReconnecting(int result, TaldelorUser user);
    void onGetCustomerService(int result, TaldelorUser user, int type, String info);
}
