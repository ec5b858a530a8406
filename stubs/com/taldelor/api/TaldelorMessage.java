// Stand-in for the Taldelor messaging SDK's message type, as DispatchListener hands it on.
package com.taldelor.api;

public class TaldelorMessage {
}
