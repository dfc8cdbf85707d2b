// Stand-in for the Chartboost SDK (no ad server here): the DismissEvent passed to ad callbacks.
package com.chartboost.sdk.events;

public class DismissEvent {
}
