package com.anjlab.android.iab.v3;

/** Stand-in for the Android In-App Billing v3 library's TransactionDetails: only the bought product's id. */
public class TransactionDetails {

  public final String productId;

  TransactionDetails(String productId) {
    this.productId = productId;
  }
}
