/*
 * Declares the binding property ID 0, which the mapper names "_all".
 */
package com.brasavo.klondike.solitaire;

public class BindingIds {

  public static final int all = 0;

}
