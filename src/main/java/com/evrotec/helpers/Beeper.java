package com.evrotec.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** Short sounds on the phone: beep(1) acknowledges, other kinds sound an error. */
public class Beeper {
    private static ToneGenerator tones;

    public Beeper(Context context) {
        if (tones == null) tones = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
    }

    public static void beep(int kind) {
        if (tones != null) tones.startTone(kind == 1 ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 150);
    }
}
