/*
 * Holds app-wide static settings for saved images, the advert endpoint, the default short-side
 * resolution and advert-loading state. The final fields are constants; the others can be
 * reassigned at run time.
 */
package com.melnevo.android.utils;

public final class Configuration
{
	/** 保存图片的路径名 */
	public static final String	ALBUM_PATH					=	"/data/data/com.example.icoverairload" +
																	"/files/";

	/** 服务器端的版本号 */
	public static final String	VERSION_CONFIG				=	"1.0";

	/** 广告获取地址 */
	public static String		URL							=	"http://203.0.113.20:8080/advert/getAdvert";

	/** 点击广告进入主界面标识 */
	public static int			Activity_LoadMainActivity_Flag	=	0;

	/** 手机的系统默认分辨率,代表的是 短的一边 */
	public static int			Resolution					=	720;

	/** LoadMainActivity 拿到广告的时间 */
	public static String		Time_Enter_BaseActivity		=	"0";
}
