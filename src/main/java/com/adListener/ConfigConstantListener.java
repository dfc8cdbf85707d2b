package com.adListener;

/** Told when the configuration (and so the config constant) has been applied. */
public interface ConfigConstantListener {
    /**
     * The constant itself is read through AdControler.getConfigConstant, which gives "" until a
     * session exists.
     */
    void onConfigConstantReceived();
}
