// Stand-in for the GDT (Tencent Ads) SDK's legacy feed-ad class: only named by a field, never called.
package com.qq.e.ads.nativ;

public class NativeAD {
}
