package com.facebook.internal;

/**
 * Another name of AdLoadListener. It is also each of the other names, so the loader's one
 * AdListener object can be handed down every step of AdRequestBase's chains.
 */
public interface AdListener extends AdCallback, AdLoadCallback, AdShowListener, AdLoadOptions {
}
