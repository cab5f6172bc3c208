package com.minevo.pelsatec;

import androidx.lifecycle.LifecycleObserver;

/**
 * The empty body compiles only because LifecycleObserver declares no abstract methods.
 */
public class ApplicationObserver implements LifecycleObserver  {
}
