/*
 * Declares an empty class with no fields or behavior.
 */
package com.draledor.proto;

public class CardInfo {
}
