// Stand-in for the Taldelor messaging SDK's notify type, as DispatchListener hands it on.
package com.taldelor.api;

public class TaldelorNotify {
}
