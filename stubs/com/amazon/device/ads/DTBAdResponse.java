// Stand-in for the Amazon Publisher Services SDK (no ad server here): the bid answered for a slot.
package com.amazon.device.ads;

public class DTBAdResponse {
    final String slotUUID;

    DTBAdResponse(String slotUUID) {
        this.slotUUID = slotUUID;
    }
}
