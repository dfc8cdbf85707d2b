// Stand-in for the Facebook Audience Network SDK (no ad server here): an ad, as its listener is told of it.
package com.facebook.ads;

public interface Ad {
}
