package com.elrelia.sec.channel.bean;

/**
 * What a channel call gives back (hello, certificate verify, start/end of a payment, data sent).
 * No caller reads its members yet.
 */
public class NormalResult {

}
