// Stand-in for the Facebook SDK's GraphResponse (the callers only receive it).
package com.facebook;

public class GraphResponse {
}
