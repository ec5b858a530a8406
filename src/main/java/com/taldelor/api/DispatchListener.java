/*
 * Translates numbered native events into typed calls on the one delegate stored in
 * TaldelorAPI.mListener. The single static method switches on the event code, casts each slot of
 * the untyped payload to the type that callback expects, and calls it. It keeps no state and
 * returns nothing. When no delegate is registered, every branch skips its call, so events are
 * dropped, not queued, and the delegate must be set before events start to matter.
 */
package com.taldelor.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only a package-private static entry point, so dispatching is reachable only
 * from inside com.taldelor.api.
 */
public class DispatchListener
{
	
	  /**
	   * Routes one event from the native layer to the registered TaldelorDelegate. The order and
	   * types of the values in event are fixed per code; each branch casts them positionally, so a
	   * producer that changes order or type gets a ClassCastException here.
	   */
	  static void onListener(TaldelorEventCode code, int result, Object... event)
    {
		
		// Read once into a local so every branch checks and calls the same delegate, even if
		// TaldelorAPI.mListener is replaced while this runs.
		TaldelorDelegate listener = TaldelorAPI.mListener;
    	
        // Switching on a null code throws NullPointerException before any branch runs.
        switch (code)
        {
        // A null in a slot passes through the cast as null to the delegate. A payload shorter than
        // the branch reads throws ArrayIndexOutOfBoundsException instead.
        case TaldelorEventCodeLogin://登录，返回本人的user
                if(listener!=null)
                	listener.onLogin(result, (TaldelorUser)event[0]);
                break;
        // Only result is forwarded, so the payload may be empty for this code.
        case TaldelorEventCodeLogout://注销
            	if(listener!=null)
            		listener.onLogout(result);
                break;
        case TaldelorEventCodeGetProfile://获取本人的资料，返回user
            	if(listener!=null)
            		listener.onGetProfile(result, (TaldelorUser)event[0]);
                break;
        case TaldelorEventCodeGetUserInfo://获取其他用户的资料，返回user
            	if(listener!=null)
            		listener.onGetUserInfo(result, (TaldelorUser)event[0]);
                break;
        case TaldelorEventCodeModifyUserInfo: //更新用户资料，返回user
            	if(listener!=null)
            		listener.onModifyUserInfo(result, (TaldelorUser)event[0]);
                break;
        case TaldelorEventCodeGetFriendList: //获取朋友列表,返回List<TaldelorUser>
            	// The generic cast is unchecked: only the List type is verified here, and a list
            	// holding the wrong element type fails later, where the delegate reads an element.
            	if(listener!=null)
            		listener.onGetFriendList(result, (List<TaldelorUser>)event[0]);
            	break;
        case TaldelorEventCodeGetBlockedList: //获取黑名单列表,返回List<TaldelorUser>
            	if(listener!=null)
            		listener.onGetBlockedList(result, (List<TaldelorUser>)event[0]);
                break;
        case TaldelorEventCodeSearchUserList: //搜索注册用户，返回List<TaldelorUser>
            	// Needs two slots: the user list first, then an Integer passed as the third
            	// argument.
            	if(listener!=null)
            		listener.onSearchUserList(result, (List<TaldelorUser>)event[0], (Integer)event[1]);
                break;
        case TaldelorEventCodeAddFriend://添加朋友，返回user
            	if(listener!=null)
            		listener.onAddFriend(result, (TaldelorUser)event[0]);
                break;
        case TaldelorEventCodeAddBlocked://添加黑名单，返回user
            	if(listener!=null)
            		listener.onAddBlocked(result, (TaldelorUser)event[0]);
                break;
        case TaldelorEventCodeRemoveFriend://删除朋友,返回user
            	if(listener!=null)
            		listener.onRemoveFriend(result, (TaldelorUser)event[0]);
                break;
        case TaldelorEventCodeRemoveBlocked://删除黑名单，返回user
            	if(listener!=null)
            		listener.onRemoveBlocked(result, (TaldelorUser)event[0]);
                break;
        case TaldelorEventCodeGetRoomList://获取聊天室列表， List<Room>
            	if(listener!=null)
            		listener.onGetRoomList(result, (List<TaldelorRoom>)event[0]);
                break;
            //房间相关
        case TaldelorEventCodeEnterRoom://进入聊天室,返回Room
            	// Unlike LeaveRoom below, the room sits in slot 1 behind a Long in slot 0, so
            	// producers must keep this order per code.
            	if(listener!=null)
            		listener.onEnterRoom(result, (Long)event[0],(TaldelorRoom)event[1]);
                break;
        case TaldelorEventCodeLeaveRoom://离开聊天室，返回Room
            	if(listener!=null)
            		listener.onLeaveRoom(result, (TaldelorRoom) event[0]);
                break;
        case TaldelorEventCodeGetUserList://获取聊天室成员列表
        		if(listener!=null)
        		{
        			// These two lists are cast to ArrayList, not List, so a producer sending any
        			// other List implementation gets a ClassCastException here, though the other
        			// list branches accept any List.
        			listener.onGetRoomUserList(result, (TaldelorRoom) event[0], (ArrayList<TaldelorUser>)event[1], (ArrayList<TaldelorUser>)event[2], (Integer)event[3]);
        		}
        		break;
        	
        case TaldelorEventCodeGetHistoryMessageList: //获取历史记录列表
        		if(listener!=null)
        			listener.onGetMessageList(result, (List<TaldelorMessage>)event[0]);
        		break;
        	
        		
        	//group
        case TaldelorEventCodeSearchGroup://搜索群列表，返回群列表
        		// Reads three slots: two group lists, then an Integer.
        		if(listener!=null)
        			listener.onSearchGroupList(result, (List<TaldelorGroup>)event[0], (List<TaldelorGroup>)event[1], (Integer)event[2]);
                break;
        case TaldelorEventCodeCreateGroup://创建群，返回创建的群组
        		if(listener!=null)
        			listener.onCreateGroup(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeJoinGroup://加入群,返回该群组
        		if(listener!=null)
        			listener.onJoinGroup(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeLeaveGroup: //离开群,返回该群组
        		if(listener!=null)
        			listener.onLeaveGroup(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeDismissGroup://解散群,返回该群组
        		if(listener!=null)
        			listener.onDismissGroup(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeKickoutUser: // 踢出群组,返回该群组
        		if(listener!=null)
        			listener.onKickOutUser(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeChangeGroupOwner: // 改变群主,返回该群组
        		if(listener!=null)
        			listener.onChangeGroupOwner(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeUserJoinGroup: // 群成员回调，加入
        		// The member callbacks from here through UserKickedFromGroup drop result, and the
        		// delegate receives only the group and user payload.
        		if(listener!=null)
        			listener.onUserJoinGroup((TaldelorGroup)event[0], (TaldelorUser)event[1]);
                break;
        case TaldelorEventCodeUserLeaveGroup: //群成员回调，离开
        		if(listener!=null)
        			listener.onUserLeaveGroup((TaldelorGroup)event[0], (TaldelorUser)event[1]);
                break;
        case TaldelorEventCodeUserDismissGroup: //群成员回调，解散
        		if(listener!=null)
        			listener.onUserDismissGroup((TaldelorGroup)event[0], (TaldelorUser)event[1]);
                break;
        case TaldelorEventCodeUserKickedFromGroup://群成员回调，踢出
        		// Needs three slots: the group first, then two separate users in slots 1 and 2.
        		if(listener!=null)
        			listener.onUserKickdFromGroup((TaldelorGroup)event[0], (TaldelorUser)event[1], (TaldelorUser)event[2]);
        		break;
        case TaldelorEventCodeGetGroupList: //返回包含群的列表
        		if(listener!=null)
        			listener.onGetGroupList(result, (List<TaldelorGroup>)event[0]);
                break;
        case TaldelorEventCodeGetGroupInfo://获得群组信息，返回群组
        		if(listener!=null)
        			listener.onGetGroupInfo(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeModifyGroupInfo://修改群资料，返回修改后的群资料
        		if(listener!=null)
        			listener.onModifyGroupInfo(result, (TaldelorGroup)event[0]);
                break;
        case TaldelorEventCodeGetGroupUserList: //获取群成员，返回成员列表和群组
        		// Reads four slots: two user lists, then the group in slot 2 and an Integer in
        		// slot 3.
        		if(listener!=null)
        			listener.onGetGroupUserList(result, (List<TaldelorUser>)event[0], (List<TaldelorUser>)event[1], (TaldelorGroup)event[2], (Integer)event[3]);
                break;
        	
        	
        	//消息
        	
        	case TaldelorEventCodeReceiveNotify: //返回通知
        		// Unlike the message branches below, this one passes a TaldelorNotify rather than
        		// a TaldelorMessage.
        		if(listener!=null)
        			listener.onReceiveNotify(result, (TaldelorNotify)event[0]);
        		break;
        		
        case TaldelorEventCodeSendMessage://发送消息
            	if(listener!=null)
            		listener.onSendMessage(result, (TaldelorMessage)event[0]);
                break;
        case TaldelorEventCodeReceiveMessage://收到消息
            	if(listener!=null)
            		listener.onReceiveMessage(result, (TaldelorMessage)event[0]);
                break;

        case TaldelorEventCodeDownloadMessage://语音，视频，图片下载完成
        	if(listener!=null)
        		listener.onDownloadMediaInMessage(result, (TaldelorMessage)event[0]);
        	break;
        case TaldelorEventCodeStartTalk://录音开始
        	// Three slots in fixed order: a Boolean, an Integer and the chat target.
        	if(listener!=null)
        		listener.onStartTalk(result, (Boolean)event[0], (Integer)event[1], (TaldelorChatTarget)event[2]);
 
            break;		
        case TaldelorEventCodeStopTalk ://录音结束，返回录音消息
        	// This is the only branch that tolerates null slots explicitly: a null message is
        	// passed as null and a null flag becomes false. For example, an event of {null, null}
        	// calls onStopTalk(result, null, false). Both slots must still exist, so a one-element
        	// payload throws.
        	if(listener!=null)
        		listener.onStopTalk(result, event[0]!=null?(TaldelorMessage)event[0]:null, event[1]!=null?(Boolean)event[1]:false);
            break;
        	
        case TaldelorEventCodeDownloadMedia:
        	// Both slots are cast to String and passed in payload order, slot 0 first.
        	if(listener!=null)
        		listener.onDownloadMedia(result, (String)event[0], (String)event[1]);
        	
        	break;
        case TaldelorEventCodePlayStart:// 开始播放录音
        	if(listener!=null)
        		listener.onPlayStart(result,(TaldelorMessage)event[0]);
            break;
        case TaldelorEventCodeRealPlayStart:// 开始播放实时流
        	// A Long comes first and a String second, the same leading-Long layout as EnterRoom.
        	if(listener!=null)
        		listener.onPlayStartReal(result, (Long)event[0], (String)event[1]);
            break;
        case TaldelorEventCodePlaying://播放过程中
        	// Carries a single Integer in slot 0 beside result.
        	if(listener!=null)
        		listener.onPlaying(result, (Integer)event[0]);
            break;
        case TaldelorEventCodePlayStop:// 播放完成或则结束播放
        	// Like Logout, only result is forwarded, and any payload is ignored.
        	if(listener!=null)
        		listener.onPlayStop(result);
            break;
        case TaldelorEventCodeReport:// 上报
        	// Forwards the message in slot 0 with result.
        	if(listener!=null)
        		listener.onReport(result, (TaldelorMessage)event[0]);
            break;
        	
        case TaldelorEventCodeDecodeFinished:
        	// Forwards the decoded message in slot 0 with result.
        	if(listener!=null)
        		listener.onDecodeMessage(result, (TaldelorMessage)event[0]);
        	break;
        	
        case TaldelorEventCodeSendNotify:	
        	{
                // The extra braces only wrap the call. Execution still reaches the break after
                // them, so this case does not fall through.
                if(listener!=null)
                	listener.onSendNotify(result, (TaldelorNotify)event[0]);
        	}
        	break;
        	
        case TaldelorEventCodeReconnecting:
        	// Passes a user in slot 0 with result.
        	if(listener!=null)
        		listener.onReconnecting(result, (TaldelorUser)event[0]);
        	break;
        
        case TaldelorEventCodeCustomerService:
        	// Reads three slots: a user, then an Integer, then a String.
        	if(listener != null)
        		listener.onGetCustomerService(result, (TaldelorUser)event[0], (Integer)event[1], (String)event[2]);
        	break;
        // Codes with no branch are dropped silently, so a new TaldelorEventCode needs its own case
        // here or the delegate will never see it.
        default:
            break;

        }

    }
	

}
