// Stand-in for the Chartboost SDK (no ad server here): the ShowEvent passed to ad callbacks.
package com.chartboost.sdk.events;

public class ShowEvent {
}
