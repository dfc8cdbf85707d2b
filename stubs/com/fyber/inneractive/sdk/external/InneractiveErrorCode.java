// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): why an ad request failed.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL
}
