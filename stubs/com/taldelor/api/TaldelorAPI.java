// Stand-in for the Taldelor messaging SDK's entry point: holds the delegate that DispatchListener calls.
package com.taldelor.api;

public class TaldelorAPI {
    static TaldelorDelegate mListener;
}
