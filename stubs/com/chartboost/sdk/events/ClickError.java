// Stand-in for the Chartboost SDK (no ad server here): the ClickError passed to ad callbacks.
package com.chartboost.sdk.events;

public class ClickError {
}
