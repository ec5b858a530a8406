/*
 * Empty class: no fields, no methods, only the default constructor.
 */
package com.lanbetia.realtimebs.bean;

public class Calculation {
}
