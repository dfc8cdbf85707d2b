// Stand-in for the Chartboost SDK (no ad server here): the ClickEvent passed to ad callbacks.
package com.chartboost.sdk.events;

public class ClickEvent {
}
