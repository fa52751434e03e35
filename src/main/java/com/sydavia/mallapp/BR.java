/*
 * Data binding property ids; _all, which is 0, stands for every property.
 */
package com.sydavia.mallapp;

public class BR {
  public static final int _all = 0;
}
