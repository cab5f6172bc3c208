/*
 * A plain enum of four constants with no fields or methods.
 */
package status;

/**
 * State of one camera stream: CLOSED, PENDING_OPEN (chosen to start), OPENING (preview started),
 * OPEN (frames arriving).
 */
public enum CameraStatus {
    CLOSED,
    PENDING_OPEN,
    OPENING,
    OPEN
}
