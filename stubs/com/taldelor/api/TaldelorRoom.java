// Stand-in for the Taldelor messaging SDK's room type, as DispatchListener hands it on.
package com.taldelor.api;

public class TaldelorRoom {
}
