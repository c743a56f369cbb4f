/*
 * Applies a spatialization behavior value to an AudioAttributes builder in one static call.
 */
package app.core;

import android.media.AudioAttributes;

public abstract class AudioSpatialHelper
{
    public static void setSpatialization(AudioAttributes.Builder builder, int behavior)
    {
        builder.setSpatializationBehavior(behavior);
    }
}
