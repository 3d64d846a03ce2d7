/*
 * Launcher.onBackPressed clears the flag when it grows the home view back.
 */
package common;

/**
 * Whether the home view is shrunk by a long press.
 */
public final class AnimationState {
    public static boolean scaledDown;
}
