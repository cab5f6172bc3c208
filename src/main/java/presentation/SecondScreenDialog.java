/*
 * Gives the customer-display miss-scan window a second class name; all behaviour comes from
 * SecondScreenPresentation, and the constructor only passes its arguments up.
 */
package presentation;

import android.content.Context;
import android.view.Display;

import secondscreen.SecondScreenPresentation;

/**
 * The name MissScanSecondScreenActivity shows the customer-display window by: the same window as
 * SecondScreenPresentation.
 */
public class SecondScreenDialog extends SecondScreenPresentation {
    public SecondScreenDialog(Context outerContext, Display display) {
        super(outerContext, display);
    }
}
