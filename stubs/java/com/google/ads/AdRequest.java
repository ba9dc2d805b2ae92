// Stand-in for the legacy AdMob SDK's AdRequest: a request that no server ever answers.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
    }
}
