/*
 * Declares the client side of an encrypted pass-through channel. It covers setup and teardown by
 * thread id and connecting to a host and port. A handshake of hello, certificate-verify and
 * finished messages is built from the bean types, followed by payment bracketing and data
 * encryption. A parallel NFC group repeats init, connect, send and disconnect. Most calls report
 * an int code, which getErrorMsg turns into a message.
 */
package com.elrelia.sec.channel;

import com.elrelia.sec.channel.bean.HelloMessage;
import com.elrelia.sec.channel.bean.NormalMessage;
import com.elrelia.sec.channel.bean.NormalResult;

/**
 * sendData reports through a NormalResult, whereas nfcSendData returns the bytes directly and may
 * throw instead.
 */
public interface ICTSGSecChannel {


	//透传接口加密管道初始化
	public int init(long nMainThreadId);
	
	//透传接口加密管道反初始化
	public int unInit(long nMainThreadId);
	
	//退出透传接口
	public int disConnected();
	
	//返回错误信息
	public String getErrorMsg(int nErrCode);
	
	//连接加密服务器
	public int connect(String pchHostName, int nPort);
	
	//发送ClientHello报文到服务端
	public NormalResult sendClientHello(HelloMessage cltHelloRequest);
	
	//发送ClientFinished报文到服务端
	public int sendClientFinished(NormalMessage cltCltFinReq);
	
	//服务端认证接口,ClientCertificate+ClientKeyExchange+CertificateVerify==sendCertificateVerify
	public NormalResult sendCertificateVerify(NormalMessage cltCertiReq, NormalMessage cltKeyReq, NormalMessage cltVerifyReq);
	
	//通知处理交易开始
	public NormalResult startPay();
	
	//通知处理交易结束
	public NormalResult endPay();
    
	// NFC卡初始化请求
	public int nfcInit(long nMainThreadId);

	// NFC卡反初始化请求
	public int nfcUnInit(long nMainThreadId);
	
	//非接数据加密接口
	public NormalResult sendData(long nMainThreadId, byte[] pchRawData, int nRawLen);
	
	//非接数据加密接口
	public byte[] nfcSendData(long nMainThreadId, byte[] pchRawData, int nRawLen) throws Exception;
	
	//为NFC初始化透传接口加密管道
	public int nfcConnect(String pchHostName, int nPort);

	//NFC初始化透传接口加密管道，退出透传接口
	public int nfcDisConnect();
	
}
