package com.minevo.pelsatec;

import androidx.lifecycle.k_2;

/**
 * The empty body compiles only because k_2 declares no abstract methods.
 */
public class ApplicationObserver implements k_2  {
}
