// Stand-in for the Chartboost SDK (no ad server here): the SDK entry class.
package com.chartboost.sdk;

public class Chartboost {
}
