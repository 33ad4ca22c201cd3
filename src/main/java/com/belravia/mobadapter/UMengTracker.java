package com.belravia.mobadapter;

/**
 * Adapter slot for the UMeng platform. No UMeng SDK is linked, so every call keeps the no-op of
 * SimpleBelraVia.
 */
public class UMengTracker extends SimpleBelraVia {
}
