/*
 * Holds whether start music is on. The value is read once from the preference store in the
 * constructor and written back on each change, stored as the text "true" or "false".
 */
package com.minovan.sdk.game;

import com.minovan.android.util.PreferenceStore;

class YgStartMusicUtil {
    private static final String RMS_STARTMUSIC_TYPE = "RMS_StartMusic";
    private static final String RMS_STARTMUSIC_AVAILABLE = "RMS_StartMusic_Available";
    private boolean isMusicAvailable;

    public YgStartMusicUtil() {
        String bStr = PreferenceStore.getString2(Laya4GameApplication.getContext(), RMS_STARTMUSIC_TYPE,
                RMS_STARTMUSIC_AVAILABLE, "true");
        // Only a stored "false" turns music off. A missing entry falls back to the default "true",
        // so music starts out on.
        if (bStr.equals("false")) {
            this.isMusicAvailable = false;
        } else {
            this.isMusicAvailable = true;
        }
    }

    public boolean isMusicAvailable() {
        return isMusicAvailable;
    }

    public void setMusicAvailability(boolean isMusicAvailable) {
        this.isMusicAvailable = isMusicAvailable;
        PreferenceStore.putString(Laya4GameApplication.getContext(), RMS_STARTMUSIC_TYPE, RMS_STARTMUSIC_AVAILABLE,
                this.isMusicAvailable ? "true" : "false");
    }
}
