// Stand-in for the Taldelor messaging SDK's group type, as DispatchListener hands it on.
package com.taldelor.api;

public class TaldelorGroup {
}
