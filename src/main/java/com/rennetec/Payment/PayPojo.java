/*
 * Element type of GrabNow's payment list; no member of it is used.
 */
package com.rennetec.Payment;

public class PayPojo {
}
