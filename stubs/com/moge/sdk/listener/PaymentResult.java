/* Stand-in for the Moge (Leyou) SDK's PaymentResult (outside code): used here as a type only. */
package com.moge.sdk.listener;

public class PaymentResult {
}
