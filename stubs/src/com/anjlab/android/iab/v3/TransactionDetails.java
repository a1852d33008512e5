// Stand-in for the anjlab Google Play billing library's purchase details (no purchase happens here).
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
