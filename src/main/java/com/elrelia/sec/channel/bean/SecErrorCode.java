/*
 * Defines the integer status codes that this secure-channel layer reports, and a method that turns
 * any of them into a Chinese message for display. Each code is a public static final int. The high
 * 16 bits hold a group: 0x0001 for general, system, configuration and network errors, and 0x0002
 * for gateway, VPN, handshake and record-layer errors. The next byte picks a category inside that
 * group, and the low byte numbers the entry. getErrorMsg reads none of these constants at runtime
 * except through its switch, and it keeps no state, so any thread may call it at any time.
 */
package com.elrelia.sec.channel.bean;

/**
 * A holder for constants and one static lookup; it keeps no instance fields, so nothing is gained
 * by constructing it.
 */
public class SecErrorCode {

	// -- 操作状态
	public static final int SEC_SUCCESS = 0;
	/**
	 * SEC_SUCCESS is the only zero code, so a caller can test result == 0 for success; every
	 * failure code below is nonzero.
	 */
	public static final int SEC_FAILED = 0x00010001;
	public static final int SEC_IN_PROCESS = 0x00010002;

	// 各类操作的通用错误码定义
	public static final int SEC_CANCELED = 0x00010101;
	/**
	 * Category 0x01 of group 0x0001 covers general operation errors; entries run from 0x01 to 0x0B
	 * with no gaps.
	 */
	public static final int SEC_EXCEPTION = 0x00010102;
	public static final int SEC_PARAM_ERROR = 0x00010103;
	public static final int SEC_BUFFER_TOO_SMALL = 0x00010104;
	public static final int SEC_PRODUCT_RESTRICTED = 0x00010105;
	public static final int SEC_BUILD_PROTOCOL_FAILED = 0x00010106;
	public static final int SEC_INVALID_FLAG = 0x00010107;
	public static final int SEC_BASE64_ENCODE_FAILED = 0x00010108;
	public static final int SEC_BASE64_DECODE_FAILED = 0x00010109;
	public static final int SEC_DATA_ENCRYPT_FAILED = 0x0001010A;
	public static final int SEC_DATA_DECRYPT_FAILED = 0x0001010B;

	// Windows API 调用错误码
	public static final int SEC_MEMORY_ALLOC_FAILED = 0x00010301;
	/**
	 * Category 0x03 holds OS-level call failures. For example, 0x00010307 splits into group
	 * 0x0001, category 0x03 and entry 0x07, which is the file-creation failure.
	 */
	public static final int SEC_CREATE_PROCESS_FAILED = 0x00010302;
	public static final int SEC_CREATE_THREAD_FAILED = 0x00010303;
	public static final int SEC_TERMINATE_PROCESS_FAILED = 0x00010304;
	public static final int SEC_TERMINATE_THREAD_FAILED = 0x00010305;
	public static final int SEC_CREATE_DIR_FAILED = 0x00010306;
	public static final int SEC_CREATE_FILE_FAILED = 0x00010307;
	public static final int SEC_READ_FILE_FAILED = 0x00010308;
	public static final int SEC_WRITE_FILE_FAILED = 0x00010309;
	public static final int SEC_CREATE_MUTEX_FAILED = 0x0001030A;
	public static final int SEC_LOAD_LIBRARY_FAILED = 0x0001030B;
	public static final int SEC_CREATE_WINDOW_FAILED = 0x0001030C;
	public static final int SEC_REGISTER_CLASS_FAILED = 0x0001030D;
	public static final int SEC_GET_TEMP_DIR_FAILED = 0x0001030E;
	public static final int SEC_LOAD_COMFILE_FAILED = 0x0001030F;
	public static final int SEC_CREATE_COMFILE_INSTANCE_FAILED = 0x00010310;
	public static final int SEC_CONVERSION_CLSID_FAILED = 0x00010311;
	public static final int SEC_FILE_NOT_EXIST = 0x00010312;
	public static final int SEC_CREATE_COMPLETION_PORT_FAILED = 0x00010313;
	/**
	 * The uppercase 0X prefix is an ordinary Java hex literal and gives the same value as 0x, so
	 * these entries continue the 0x03 sequence up to 0x19.
	 */
	public static final int SEC_CREATE_EVENT_FAILED = 0X00010314;
	public static final int SEC_SEARCH_REGISTER_FAILED = 0X00010315;
	public static final int SEC_ENUM_PROCESSE_FAILED = 0X00010316;
	public static final int SEC_DNS_CONV_IP_FAILED = 0X00010317;
	public static final int SEC_CRYPT_ACQUIRE_CONTEXT_FAILED = 0X00010318;
	public static final int SEC_WAIT_TIME_OUT = 0X00010319;

	// 配置文件解析错误码
	public static final int SEC_LOAD_DOM_FAILED = 0x00010501;
	/**
	 * Category 0x05 covers configuration XML handling, with entries 0x01 to 0x07.
	 */
	public static final int SEC_INVALID_XML = 0x00010502;
	public static final int SEC_INCOMPLETE_XML = 0x00010503;
	public static final int SEC_ERROR_CONFIG_XML = 0x00010504;
	public static final int SEC_READ_XML_FAILED = 0x00010505;
	public static final int SEC_WRITE_XML_FAILED = 0x00010506;
	public static final int SEC_SAVE_XML_FAILED = 0x00010507;

	// 联网操作错误码
	public static final int SEC_NET_WINSOCK_INITIALIZE_FAILED = 0x00010601;
	/**
	 * Category 0x06 covers connection and HTTP download steps; entries 0x01 to 0x08 are each
	 * mapped in getErrorMsg.
	 */
	public static final int SEC_NET_GET_CONNECTED_STATE_FAILED = 0x00010602;
	public static final int SEC_NET_INTERNET_OPEN_FAILED = 0x00010603;
	public static final int SEC_NET_CONNECT_FAILED = 0x00010604;
	public static final int SEC_NET_HTTP_OPEN_REQUEST_FAILED = 0x00010605;
	public static final int SEC_NET_HTTP_SEND_REQUEST_FAILED = 0x00010606;
	public static final int SEC_NET_HTTP_QUERY_INFO_FAILED = 0x00010607;
	public static final int SEC_NET_READ_FILE_FAILED = 0x00010608;

	/**
	 * Category 0x07 has a single SSL context entry.
	 */
	public static final int SEC_SSL_CONTEXT_INIT_FAILED = 0x00010701;

	// 网关操作错误码
	public static final int SEC_MODULE_CHANNEL_NOT_LOAD = 0x00010801;
	/**
	 * Category 0x08 pairs the channel-module load code with the script execution code.
	 */
	public static final int SEC_JAVASCRIPT_EXEC_FAILED = 0x00010802;

	/**
	 * Group 0x0002 begins here; category 0x01 reports calls that run before initialization or
	 * connection, or gateway address and port that could not be set.
	 */
	public static final int SEC_NOT_INIT = 0x00020101;
	public static final int SEC_NOT_CONNECTED = 0x00020102;
	public static final int SEC_GATEWAY_ADDR_SET_FAILED = 0x00020103;
	public static final int SEC_GATEWAY_PORT_SET_FAILED = 0x00020104;

	//vpn错误码
	public static final int SEC_NET_VPN_ERROR_BASE = 0x00020300;
	/**
	 * The VPN base value 0x00020300 is itself a valid code with its own message, and the specific
	 * VPN reasons are base plus 1 through 8.
	 */
	public static final int SEC_NET_VPN_SESSION_TIMEOUT = 0x00020301;
	public static final int SEC_NET_VPN_UPPER_LIMIT = 0x00020302;
	public static final int SEC_NET_VPN_UNKOWN_ERROR = 0x00020303;
	public static final int SEC_NET_VPN_LOGIN_ABATE = 0x00020304;
	public static final int SEC_NET_VPN_SUBSEQUENT_FORBIDDEN = 0x00020305;
	public static final int SEC_NET_VPN_CONNECT_LIMIT = 0x00020306;
	public static final int SEC_NET_VPN_KICK_AWAY = 0x00020307;
	public static final int SEC_NET_VPN_LOGIN_ANOTHER = 0x00020308;

	// 握手过程错误码
	public static final int SEC_HANDSHAKE_ERROR_BASE = 0x00020900;
	/**
	 * Handshake codes sit at base 0x00020900 plus an offset, and the base itself also maps to a
	 * generic handshake message.
	 */
	public static final int SEC_CLIENT_CIPER_SUITE_ERROR = 0x00020901;
	public static final int SEC_SERVER_CIPER_SUITE_ERROR = 0x00020902;
	public static final int SEC_CLIENT_CERTTIFICATE_ERROR = 0x00020903;
	public static final int SEC_SERVER_CERTIFICATE_ERROR = 0x00020904;
	public static final int SEC_CLIENT_HANDSHAKE_ERROR = 0x00020905;
	/**
	 * Offsets 0x06 and 0x07 are unassigned, so passing 0x00020906 to getErrorMsg falls through
	 * every case and returns an empty string.
	 */
	public static final int SEC_SERVER_HANDSHAKE_ERROR = 0x00020908;
	public static final int SEC_RECORD_ERROR = 0x00020909;

	// 数据发送错误码
	public static final int SEC_DATA_SEND_ERROR_BASE = 0x00020920;
	/**
	 * Send errors use base 0x00020920 plus 1 to 6, following the order of the client's handshake
	 * messages and then record-layer transmission.
	 */
	public static final int SEC_DATA_SEND_CLIENT_HELLO_ERROR = 0x00020921;
	public static final int SEC_DATA_SEND_CLIENT_KEY_EXCHANGE_ERROR = 0x00020922;
	public static final int SEC_DATA_SEND_CLIENT_CERTIFICATE_ERROR = 0x00020923;
	public static final int SEC_DATA_SEND_CERTIFICATE_VERIFY_ERROR = 0x00020924;
	public static final int SEC_DATA_SEND_CLIENT_FINISHED_ERROR = 0x00020925;
	public static final int SEC_DATA_SEND_CLIENT_TRANSMIT_ERROR = 0x00020926;

	// 数据接收错误码
	public static final int SEC_DATA_HANDSHAKE_RECV_ERROR = 0x00020947;
	/**
	 * Receive errors start at 0x47, with nothing defined between 0x27 and 0x46.
	 */
	public static final int SEC_DATA_RECORD_RECV_ERROR = 0x00020948;
	public static final int SEC_RECORD_DATA_INVALID = 0x00020949;

	/**
	 * Looks the code up with a switch over the constants above and returns the matching message.
	 * Because Java rejects duplicate case labels, any new constant that reuses an existing value
	 * and gets its own case will fail to compile. That makes the switch a check on uniqueness for
	 * the mapped codes.
	 */
	public static String getErrorMsg(int nModuleErrorCode) {
		// An empty string is the default, so an unmapped or unknown code yields "" rather than
		// null, and callers can concatenate the result without a null check.
		String msg = "";
		// There is no default branch; any value without a case leaves msg at its initial empty
		// string.
		switch (nModuleErrorCode) {
			case SEC_SUCCESS:
				msg = "成功";
				break;
			case SEC_FAILED:
				msg = "失败";
				break;
			case SEC_IN_PROCESS:
				msg = "操作正在进行中";
				break;
			case SEC_CANCELED:
				msg = "操作已取消";
				break;
			case SEC_EXCEPTION:
				msg = "发生异常";
				break;
			case SEC_PARAM_ERROR:
				msg = "输入参数错误";
				break;
			case SEC_BUFFER_TOO_SMALL:
				msg = "缓冲区太小";
				break;
			case SEC_PRODUCT_RESTRICTED:
				msg = "不能使用此版本";
				break;
			case SEC_BUILD_PROTOCOL_FAILED:
				msg = "构造协议失败";
				break;
			case SEC_INVALID_FLAG:
				msg = "非法的操作标识";
				break;
			case SEC_BASE64_ENCODE_FAILED:
				msg = "Base64编码失败";
				break;
			case SEC_BASE64_DECODE_FAILED:
				msg = "Base64解码失败";
				break;
			case SEC_DATA_ENCRYPT_FAILED:
				msg = "数据加密失败";
				break;
			case SEC_DATA_DECRYPT_FAILED:
				msg = "数据解密失败";
				break;
			case SEC_MEMORY_ALLOC_FAILED:
				msg = "分配内存失败";
				break;
			case SEC_CREATE_PROCESS_FAILED:
				msg = "创建进程失败";
				break;
			case SEC_CREATE_THREAD_FAILED:
				msg = "创建线程失败";
				break;
			case SEC_TERMINATE_PROCESS_FAILED:
				msg = "终止进程失败";
				break;
			case SEC_TERMINATE_THREAD_FAILED:
				msg = "终止线程失败";
				break;
			case SEC_CREATE_DIR_FAILED:
				msg = "创建文件夹失败";
				break;
			case SEC_CREATE_FILE_FAILED:
				msg = "创建文件失败";
				break;
			case SEC_READ_FILE_FAILED:
				msg = "读取文件失败";
				break;
			case SEC_WRITE_FILE_FAILED:
				msg = "写入文件失败";
				break;
			case SEC_CREATE_MUTEX_FAILED:
				msg = "创建互斥量失败";
				break;
			case SEC_LOAD_LIBRARY_FAILED:
				msg = "加载动态链接库失败";
				break;
			case SEC_CREATE_WINDOW_FAILED:
				msg = "创建窗口失败";
				break;
			case SEC_REGISTER_CLASS_FAILED:
				msg = "注册窗口类别失败";
				break;
			case SEC_GET_TEMP_DIR_FAILED:
				msg = "获取临时目录失败";
				break;
			case SEC_LOAD_COMFILE_FAILED:
				msg = "加载COM组件失败";
				break;
			case SEC_CREATE_COMFILE_INSTANCE_FAILED:
				msg = "创建COM组件实例失败";
				break;
			case SEC_CONVERSION_CLSID_FAILED:
				msg = "CLSID转换失败";
				break;
			case SEC_FILE_NOT_EXIST:
				msg = "文件不存在";
				break;
			case SEC_CREATE_COMPLETION_PORT_FAILED:
				msg = "创建完成端口失败";
				break;
			case SEC_CREATE_EVENT_FAILED:
				msg = "创建事件失败";
				break;
			case SEC_SEARCH_REGISTER_FAILED:
				msg = "查找注册表失败";
				break;
			case SEC_ENUM_PROCESSE_FAILED:
				msg = "枚举进程失败";
				break;
			case SEC_ERROR_CONFIG_XML:
				msg = "错误的配置文件格式";
				break;
			case SEC_READ_XML_FAILED:
				msg = "读取配置文件失败";
				break;
			case SEC_WRITE_XML_FAILED:
				msg = "写入配置文件失败";
				break;
			case SEC_SAVE_XML_FAILED:
				msg = "保存策略文件失败";
				break;
			case SEC_LOAD_DOM_FAILED:
				msg = "加载DOM组件失败";
				break;
			case SEC_INVALID_XML:
				msg = "非法的配置文件格式";
				break;
			case SEC_INCOMPLETE_XML:
				msg = "不完整的配置文件格式";
				break;
			case SEC_MODULE_CHANNEL_NOT_LOAD:
				msg = "加载SecChannel组件";
				break;
			case SEC_NET_WINSOCK_INITIALIZE_FAILED:
				msg = "初始化Winsock失败";
				break;
			case SEC_NET_GET_CONNECTED_STATE_FAILED:
				msg = "获取网络连接状态失败";
				break;
			case SEC_NET_CONNECT_FAILED:
				msg = "连接网络失败";
				break;
			case SEC_NET_INTERNET_OPEN_FAILED:
				msg = "创建网络连接失败";
				break;
			case SEC_NET_HTTP_OPEN_REQUEST_FAILED:
				msg = "创建HTTP请求失败";
				break;
			case SEC_NET_HTTP_SEND_REQUEST_FAILED:
				msg = "下载文件时失败";
				break;
			case SEC_NET_HTTP_QUERY_INFO_FAILED:
				msg = "得到HTTP头信息失败";
				break;
			case SEC_NET_READ_FILE_FAILED:
				msg = "读取远程文件失败";
				break;
			case SEC_DNS_CONV_IP_FAILED:
				msg = "将域名解析为IP失败";
				break;
			case SEC_CRYPT_ACQUIRE_CONTEXT_FAILED:
				msg = "创建密钥容器失败";
				break;
			case SEC_WAIT_TIME_OUT:
				msg = "等待超时";
				break;
			case SEC_NOT_INIT:
				msg = "尚未调用初始化";
				break;
			case SEC_NOT_CONNECTED:
				msg = "尚未建立连接";
				break;
			case SEC_GATEWAY_ADDR_SET_FAILED:
				msg = "服务器地址设置失败";
				break;
			case SEC_GATEWAY_PORT_SET_FAILED:
				msg = "服务器端口设置失败";
				break;
				// -- VPN相关

			case SEC_NET_VPN_ERROR_BASE:
				// The base code gets a general "VPN connection failed" message. A VPN reason
				// outside offsets 1 to 8, such as 0x00020309, has no case and so returns "".
				msg = "连接VPN失败";
				break;
			case SEC_NET_VPN_SESSION_TIMEOUT:
				msg = "客户端会话超时";
				break;
			case SEC_NET_VPN_UPPER_LIMIT:
				msg = "达到并发上限";
				break;
			case SEC_NET_VPN_UNKOWN_ERROR:
				msg = "未知错误";
				break;
			case SEC_NET_VPN_LOGIN_ABATE:
				msg = "登录已失效";
				break;
			case SEC_NET_VPN_SUBSEQUENT_FORBIDDEN:
				msg = "禁止并发登录";
				break;
			case SEC_NET_VPN_CONNECT_LIMIT:
				msg = "达到连接上限";
				break;
			case SEC_NET_VPN_KICK_AWAY:
				msg = "被管理员踢出";
				break;
			case SEC_NET_VPN_LOGIN_ANOTHER:
				msg = "此账号已在别处登录";
				break;
			// -- SSL 错误码
			case SEC_HANDSHAKE_ERROR_BASE:
				// From here on the cases follow the numeric order of the handshake, send and
				// receive constants. The order of cases does not matter for a switch, because each
				// label matches exactly one value.
				msg = "握手失败，非法的数据格式或流程";
				break;
			case SEC_CLIENT_CIPER_SUITE_ERROR:
				msg = "握手失败，客户端密码算法cipherSuite错误";
				break;
			case SEC_SERVER_CIPER_SUITE_ERROR:
				msg = "握手失败，服务器端密码算法cipherSuite错误";
				break;
			case SEC_CLIENT_CERTTIFICATE_ERROR:
				msg = "握手失败，客户端证书验证错误";
				break;
			case SEC_SERVER_CERTIFICATE_ERROR:
				msg = "握手失败，服务器端证书验证错误";
				break;
			case SEC_CLIENT_HANDSHAKE_ERROR:
				msg = "握手失败，客户端发送的握手认证错误";
				break;
			case SEC_SERVER_HANDSHAKE_ERROR:
				msg = "握手失败，服务器端发送的握手认证错误";
				break;
			case SEC_RECORD_ERROR:
				msg = "记录层协议，数据传输错误";
				break;
			case SEC_DATA_SEND_ERROR_BASE:
				msg = "信息发送失败";
				break;
			case SEC_DATA_SEND_CLIENT_HELLO_ERROR:
				msg = "握手过程中，发送信息CLIENT_HELLO失败";
				break;
			case SEC_DATA_SEND_CLIENT_KEY_EXCHANGE_ERROR:
				msg = "握手过程中，发送信息CLIENT_KEY_EXCHANGE失败";
				break;
			case SEC_DATA_SEND_CLIENT_CERTIFICATE_ERROR:
				msg = "握手过程中，发送信息CLIENT_CERTIFICATE失败";
				break;
			case SEC_DATA_SEND_CERTIFICATE_VERIFY_ERROR:
				msg = "握手过程中，发送信息CERTIFICATE_VERIFY失败";
				break;
			case SEC_DATA_SEND_CLIENT_FINISHED_ERROR:
				msg = "握手过程中，发送信息CLIENT_FINISHED失败";
				break;
			case SEC_DATA_SEND_CLIENT_TRANSMIT_ERROR:
				msg = "记录层协议，数据传输失败";
				break;
			case SEC_DATA_HANDSHAKE_RECV_ERROR:
				msg = "握手过程中，接收数据失败";
				break;
			case SEC_DATA_RECORD_RECV_ERROR:
				msg = "记录层协议，接收数据失败";
				break;
			case SEC_RECORD_DATA_INVALID:
				msg = "记录层协议传输失败，非法的数据格式或流程";
				break;
			// The SSL context and script execution codes come last in the switch even though their
			// values are lower. A new constant only needs a case somewhere in this block to get a
			// message.
			case SEC_SSL_CONTEXT_INIT_FAILED:
				msg = "初始化SSL上下文失败";
				break;
			case SEC_JAVASCRIPT_EXEC_FAILED:
				msg = "执行JavaScript失败";
				break;
		}
		// The returned string is always one of the literals above or the empty default, never
		// null.
		return msg;
	}
}
