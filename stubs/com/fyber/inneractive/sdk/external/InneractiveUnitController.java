// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): base of the unit controllers that show a spot's ad.
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    InneractiveAdSpot adSpot;
}
