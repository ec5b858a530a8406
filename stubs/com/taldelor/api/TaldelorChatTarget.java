// Stand-in for the Taldelor messaging SDK's chattarget type, as DispatchListener hands it on.
package com.taldelor.api;

public class TaldelorChatTarget {
}
