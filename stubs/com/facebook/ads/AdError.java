// Ad SDK stand-in: AdError, which the stand-in never makes.
package com.facebook.ads;

public class AdError {
}
