package com.facebook.internal;

/** Another name of AdLoadListener (see AdListener). */
public interface AdCallback extends AdLoadListener {
}
